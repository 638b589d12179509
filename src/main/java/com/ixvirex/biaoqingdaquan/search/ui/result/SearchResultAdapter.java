/*
 * Pages the search result fragments in a ViewPager, using the list handed in as-is for both order
 * and count, and names each tab by the fragment's class.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixvirex.biaoqingdaquan.search.ui.result.all.AllFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.emoji.EmojiPackageFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.picture.PictureFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.post.PostsFragment;

import java.util.List;

public class SearchResultAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    /**
     * Keeps the caller's list rather than a copy, so the pages follow that list.
     */
    public SearchResultAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitle;
        Fragment fragment = fragments.get(position);
        // Titles are chosen by class, giving titles for pictures, posts, emoji packages and all; a
        // fragment of any other class falls back to the base class's title.
        if (fragment instanceof PictureFragment) {
            pageTitle = "表情图片";
        } else if (fragment instanceof PostsFragment) {
            pageTitle = "帖子";
        } else if (fragment instanceof EmojiPackageFragment) {
            pageTitle = "表情包";
        } else if (fragment instanceof AllFragment) {
            pageTitle = "全部";
        } else {
            pageTitle = super.getPageTitle(position);
        }
        return pageTitle;
    }
}
