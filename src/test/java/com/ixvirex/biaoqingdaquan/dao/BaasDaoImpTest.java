package com.ixvirex.biaoqingdaquan.dao;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.cloudstub.CloudServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaasDaoImpTest extends CloudTest {

    private final BaasDao dao = Baas.getInstance();

    /**
     * Takes the first emission, requires it to be a success and returns its data.
     */
    private static <T> T first(Observable<BaasResult<T>> observable) {
        BaasResult<T> result = observable.toBlocking().first();
        assertTrue(result.success);
        return result.data;
    }

    @Test
    public void ranksByWatchNumAndPinnedKeywords() {
        String a = putRow("dt_smiley_package", json("title", "A"));
        String b = putRow("dt_smiley_package", json("title", "B"));
        String c = putRow("dt_smiley_package", json("title", "C"));
        // The order comes from the rank rows' watchNum (5, 50, 20), not from the package rows,
        // giving B, C, A.
        putRow("dt_smiley_package_test", json("watchNum", 5, "smileyRef", link("dt_smiley_package", a)));
        putRow("dt_smiley_package_test", json("watchNum", 50, "smileyRef", link("dt_smiley_package", b)));
        putRow("dt_smiley_package_test", json("watchNum", 20, "smileyRef", link("dt_smiley_package", c)));
        // Only the keyword with zhiding 1 may be listed.
        putRow("dt_key", json("name", "置顶", "zhiding", 1));
        putRow("dt_key", json("name", "普通", "zhiding", 0));

        List<String> titles = new ArrayList<>();
        for (SmileyPackageTestBean rank : first(dao.listRanks())) {
            titles.add(rank.getTitle());
        }
        assertEquals(Arrays.asList("B", "C", "A"), titles);

        List<KeyBean> keys = first(dao.listKeywords());
        assertEquals(1, keys.size());
        assertEquals("置顶", keys.get(0).getName());
    }

    @Test
    public void searchesMatchKeyTitleOrPinyin() {
        // "猫" appears only in 开心's key "猫,狗", so only that package matches. The title and pinyin
        // of 难过 do not contain it.
        putRow("dt_smiley_package", json("title", "开心", "key", "猫,狗", "pinyin", "kaixin"));
        putRow("dt_smiley_package", json("title", "难过", "key", "雨", "pinyin", "nanguo"));
        putRow("dt_collect", json("title", "猫咪合集", "key", "", "pinyin", "maomi"));
        // For "mao", pinyin maomi and maohe match as prefixes and gou does not, so prompts give
        // 猫咪合集 and 其他.
        putRow("dt_collect", json("title", "其他", "key", "", "pinyin", "maohe"));
        putRow("dt_collect", json("title", "狗", "key", "", "pinyin", "gou"));
        // Only pinyin maotu holds "mao", so just the u1 picture is found.
        putRow("dt_picture", json("title", "图", "key", "", "pinyin", "maotu", "fileUrl", "u1"));
        putRow("dt_picture", json("title", "图2", "key", "", "pinyin", "gou", "fileUrl", "u2"));

        List<SmileyPackageBean> packages = first(dao.listSmileyPackages("猫"));
        assertEquals(1, packages.size());
        assertEquals("开心", packages.get(0).getTitle());

        assertEquals(Collections.singletonList("猫咪合集"), titlesOf(first(dao.listSmileyPackagesOffical("猫"))));
        List<String> prompts = titlesOf(first(dao.listPrompts("mao")));
        // Sorted because the order of prompts is not part of the contract.
        Collections.sort(prompts);
        assertEquals(Arrays.asList("其他", "猫咪合集"), prompts);

        List<PictureBean> pictures = first(dao.listPictures("mao"));
        assertEquals(1, pictures.size());
        assertEquals("u1", pictures.get(0).getFileUrl());
    }

    @Test
    public void everyListGivesAnErrorResultWhenTheQueryFails() {
        // With the server stopped every query fails. Each list must still emit a result with
        // success false, since toBlocking().first() would throw on an error.
        CloudServer.stop();
        List<Observable<? extends BaasResult<?>>> all = new ArrayList<>();
        all.add(dao.listRanks());
        all.add(dao.listKeywords());
        all.add(dao.listSmileyPackages("猫"));
        all.add(dao.listSmileyPackagesOffical("猫"));
        all.add(dao.listPrompts("猫"));
        all.add(dao.listPictures("猫"));
        for (Observable<? extends BaasResult<?>> observable : all) {
            assertFalse(observable.toBlocking().first().success);
        }
    }

    private static List<String> titlesOf(List<CollectBean> list) {
        List<String> titles = new ArrayList<>();
        for (CollectBean bean : list) {
            titles.add(bean.getTitle());
        }
        return titles;
    }
}
