package com.ixvirex.biaoqingdaquan.dao;

import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;

import java.util.List;

import rx.Observable;

/**
 * baas网络请求的接口
 */

public interface BaasDao
{
    //1. 表情排行榜
    Observable<BaasResult<List<SmileyPackageTestBean>>> listRanks();

    //2.热搜词
    Observable<BaasResult<List<KeyBean>>> listKeywords();

    //3.表情包模糊查询结果
    Observable<BaasResult<List<SmileyPackageBean>>> listSmileyPackages(String keyword);

    //4.收藏表情查询
    Observable<BaasResult<List<CollectBean>>> listSmileyPackagesOffical(String keyword);

    //5.关键字任你说,关键查询联想
    Observable<BaasResult<List<CollectBean>>> listPrompts(String keyword);

    //6.图片包模糊查询结果
    Observable<BaasResult<List<PictureBean>>> listPictures(String keyword);

}
