/*
 * Shows a list of image URLs as a swipeable full-screen dialog with a row of indicator dots
 * beneath the pages. newInstance stores the starting index and URL list as arguments, onCreate
 * reads them back, and onCreateView wires the pager to an ImagePagerAdapter, jumps to the starting
 * page and builds one dot per image. A page-change listener then keeps only the dot whose index
 * matches the shown page selected. Each page is a FrameLayout with a spinner under an ImageView
 * filled by the DroiFeedback image engine, and tapping an image dismisses the dialog.
 */
package com.ixvirex.sdk.feedback;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixvirex.sdk.feedback.util.ResourceUtils;
import com.ixvirex.sdk.feedback.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends DialogFragment {
    /**
     * Index of the page shown first and of the dot selected first; stays 0 when there are no
     * arguments.
     */
    private int position;
    /**
     * Can be null when no arguments were set; the adapter then keeps its empty list and no dots
     * are added.
     */
    private ArrayList<String> imageUrls;

    ViewPager viewPager;
    private LinearLayout guideLayout;
    /**
     * Dots in page order, so dot i belongs to pager page i.
     */
    private List<View> guideViews = new ArrayList<>();


    /**
     * The keys "POSITION" and "IMAGE" must match the ones read back in onCreate.
     */
    public static ImagePagerFragment newInstance(int position, ArrayList<String> imageUrls) {
        ImagePagerFragment f = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        args.putStringArrayList("IMAGE", imageUrls);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("POSITION");
            imageUrls = getArguments().getStringArrayList("IMAGE");
        }
        // The style is set in onCreate because a DialogFragment applies it only if it is set
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, ResourceUtils.getInstance(getActivity()).getStyleId("TranslucentNoTitle"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtils.getInstance(getActivity()).getLayoutId("droi_feedback_imagepager_layout"), container, false);
        // View ids are looked up by name through ResourceUtils rather than through generated R
        // constants.
        viewPager = (ViewPager) v.findViewById(ResourceUtils.getInstance(getActivity()).getId("pager"));
        guideLayout= (LinearLayout) v.findViewById(ResourceUtils.getInstance(getActivity()).getId("guideGroup"));

        ImagePagerAdapter adapter = new ImagePagerAdapter(this);
        adapter.setImageUrls(imageUrls);
        viewPager.setAdapter(adapter);

        // Taps reaching the pager itself close the dialog; taps on an image are handled per page
        // by the adapter.
        viewPager.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with three dots and page 2 selected, dots 0 and 1 are deselected
                // and dot 2 is selected.
                for (int i = 0; i < guideViews.size(); i++) {
                    guideViews.get(i).setSelected(i == position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Called after setAdapter so the pager already has pages to move to.
        viewPager.setCurrentItem(position);

        // The starting dot is marked here directly from position, so the first highlight does not
        // depend on the page listener.
        addGuideViews(guideLayout, position, imageUrls);

        return v;
    }

    // Adds one indicator dot per image, marking the current one as selected
    private void addGuideViews(LinearLayout guideLayout, int currentItem, ArrayList<String> imageUrls) {
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        // Resets the list so it holds only the dots added by this call.
        guideViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = new View(getContext());
            view.setBackgroundResource(ResourceUtils.getInstance(getActivity()).getDrawableId("droi_feedback_guide_selector"));
            view.setSelected(i == currentItem);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(ResourceUtils.getInstance(getActivity()).getDimenId("droi_feedback_guideview_width")),
                    getResources().getDimensionPixelSize(ResourceUtils.getInstance(getActivity()).getDimenId("droi_feedback_guideview_heigh")));
            // The 10 is a raw pixel left margin that spaces the dots apart.
            params.setMargins(10, 0, 0, 0);
            guideLayout.addView(view, params);
            guideViews.add(view);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the dot view references once the fragment is destroyed.
        guideViews.clear();
        super.onDestroy();
    }


    /**
     * Static, so it reaches the dialog only through the fragment passed in, which it uses for the
     * context, the activity and dismiss.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls = new ArrayList<String>();
        private DialogFragment fragment;

        ImagePagerAdapter(DialogFragment fragment) {
            this.fragment = fragment;
        }

        void setImageUrls(List<String> imageUrls) {
            if (imageUrls != null) {
                // A null list is ignored, keeping the empty list so getCount returns 0.
                this.imageUrls = imageUrls;
            }
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            final ImageView imageView = new ImageView(fragment.getContext());
            ProgressBar loading = new ProgressBar(fragment.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            loading.setLayoutParams(params);
            // The spinner goes into this page's own layout, so destroyItem removes it with the
            // page.
            FrameLayout page = new FrameLayout(fragment.getContext());
            page.addView(loading);
            String imageUrl = imageUrls.get(position);

            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragment.dismiss();
                }
            });

            // Images are loaded at half the screen size
            int maxWidth = ScreenUtils.getScreenWidth(fragment.getActivity()) / 2;
            int maxHeight = ScreenUtils.getScreenHeight(fragment.getActivity()) / 2;
            // For example, on a 1080x1920 screen the image is requested with bounds of 540x960.
            DroiFeedback.getImageEngine().loadImage(fragment.getContext(), maxWidth, maxHeight, imageView, Uri.parse(imageUrl));
            // The image is drawn over the spinner, covering it once loaded.
            page.addView(imageView);
            // The page is attached to the container here, as a PagerAdapter must do in
            // instantiateItem.
            view.addView(page);

            // The page is the key checked by isViewFromObject and removed in destroyItem.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A view matches only the FrameLayout page returned by instantiateItem.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState above ignores whatever it is
            // given.
            return null;
        }
    }

}
