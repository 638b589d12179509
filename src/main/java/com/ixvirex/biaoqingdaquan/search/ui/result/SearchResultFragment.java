/*
 * Hosts the search result tabs and starts searches on the shared DataSource. Creating the view
 * registers a picture observer and builds four child fragments into a ViewPager with tabs. search
 * shows the refresh spinner and asks DataSource to fetch. The spinner is stopped by the picture
 * notice, which DataSource sends last.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.databinding.FragmentSearchResultBinding;
import com.ixvirex.biaoqingdaquan.search.ui.result.all.AllFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.emoji.EmojiPackageFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.picture.PictureFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.post.PostsFragment;
import com.selvorix.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {


    public static final String TAG = "search_result";
    FragmentSearchResultBinding b;
    List<Fragment> fragments = new ArrayList<>();
    DataSource dataSource = DataSource.getInstance();


    /**
     * Only hides the spinner; the picture list itself is not read here.
     */
    private DataSource.Observer<List<PictureBean>> observer = new DataSource.Observer<List<PictureBean>>() {
        @Override
        public void onChanged(List<PictureBean> data) {
            SearchResultFragment.super.binding.srl.setRefreshing(false);
        }
    };

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, container, false);
        // Pull-to-refresh is off, so only search and the observer drive the spinner.
        super.binding.srl.setEnabled(false);
        // Registering again when the view is rebuilt leaves one entry, since addObserver skips an
        // observer already present.
        dataSource.addObserver(observer, DataSource.TYPE_PICTURE);
        setupViewPager();
        return b.getRoot();
    }



    private void setupViewPager() {

        AllFragment allFragment = new AllFragment();
        EmojiPackageFragment emojiPackageFragment = new EmojiPackageFragment();
        PictureFragment pictureFragment = new PictureFragment();
        PostsFragment postsFragment = new PostsFragment();
        // Tab order comes from the order of this list: all, emoji packages, posts, pictures. A
        // view made again (back stack, detach and attach) starts the list afresh.
        fragments.clear();
        fragments.add(allFragment);
        fragments.add(emojiPackageFragment);
        fragments.add(postsFragment);
        fragments.add(pictureFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(getChildFragmentManager(), fragments);
        b.vp.setAdapter(searchResultAdapter);
        // The tabs take their titles from the adapter's getPageTitle.
        b.tabLayout.setupWithViewPager(b.vp);
    }

    @Override
    protected void onRefresh(SwipeRefreshLayout swl) {

    }

    /**
     * Starts the spinner, then a DataSource search; the observer above stops the spinner when the
     * pictures arrive.
     */
    public void search(String text) {
        super.binding.srl.setRefreshing(true);
        dataSource.fetchData(text);
    }
}
