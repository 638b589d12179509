/*
 * Toggles whether the logged-in user has favorited a smiley package, keeping a per-user favorites
 * record and the package's favorites counter in the backend in step, then updating the like count,
 * label and icon in one list row. Callers first pass the package and row holder through
 * getInstance, which stores them in static fields, and then call toggleFavorite. toggleFavorite
 * checks the login state and starts a background query for the user's favorites. The query
 * callback flips the matching record's status, or creates a new record, and adjusts the counter by
 * one. The row is repainted only after the counter update succeeds.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.MyApplication;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.FavoritesBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.ixvirex.sdk.core.DroiUser;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoritiesFunction {

    /**
     * Eagerly built singleton; its state lives in static fields, so every caller shares it.
     */
    private static final FavoritiesFunction instance = new FavoritiesFunction();
    /**
     * Replaced by each query's result list; nothing else reads it.
     */
    private static List<FavoritesBean> mFavoritesBeanList = new ArrayList<>();
    static SmileyPackageBean mSmileyPackageBean;
    static ViewHolder mViewHolder;

    private FavoritiesFunction() {

    }

    /**
     * Overwrites the shared package and view holder on every call. A later toggleFavorite acts on
     * whichever pair was set last, so call this right before toggleFavorite.
     */
    public static FavoritiesFunction getInstance(SmileyPackageBean smileyPackageBean, ViewHolder viewHolder) {
        mSmileyPackageBean = smileyPackageBean;
        mViewHolder = viewHolder;
        return instance;
    }


    public static void toggleFavorite() {
        // May be null when no user is logged in; the null check below runs before any method is
        // called on it.
        UserBean user = DroiUser.getCurrentUser(UserBean.class);

        // Only authorized, non-anonymous users reach the query; anyone else just gets a
        // login-required toast and no backend or UI change.
        if (user != null && user.isAuthorized() && !user.isAnonymous()) {
            searchFavoritiesData(user.getObjectId());

        } else {
            Toast.makeText(MyApplication.getContext(), "登录过后才能进行收藏操作哦~~~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查找当前用户的收藏记录，并切换当前表情包的收藏状态
     *
     * @param userId 当前用户的 objectId
     */
    private static void searchFavoritiesData(final String userId) {
        // Matches every favorites record owned by this user, whatever its status, so a package
        // that was unfavorited earlier still has a record to flip back.
        DroiCondition cond = DroiCondition.cond("userId", "EQ", userId);
        DroiQuery query = DroiQuery.Builder.newBuilder()
                .query(FavoritesBean.class)
                .where(cond)
                .build();

        // The callback reads mSmileyPackageBean and mViewHolder when it fires, not when the query
        // starts, so it acts on whatever getInstance stored last.
        query.runQueryInBackground(new DroiQueryCallback<FavoritesBean>() {
            @Override
            public void result(List<FavoritesBean> favoritesBeen, DroiError e) {
                // On a query error nothing is saved and the row is left unchanged.
                if (e.isOk()) {
                    mFavoritesBeanList = favoritesBeen;
                    boolean isRecord = false;
                    // The loop stops at the first record whose packageId equals the package's
                    // objectId; any later duplicates are left alone.
                    for (int i = 0; i < mFavoritesBeanList.size(); i++) {
                        if (mFavoritesBeanList.get(i).getPackageId().equals(mSmileyPackageBean.getObjectId())) {
                            // A true status means the package is currently favorited, so this
                            // branch unfavorites it.
                            if (mFavoritesBeanList.get(i).isStatus()) {
                                mFavoritesBeanList.get(i).setStatus(false);
                                // The save result is ignored, so the counter and UI change below
                                // proceed even if this save fails.
                                mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                    @Override
                                    public void result(Boolean aBoolean, DroiError droiError) {
                                    }
                                });
                                // The counter is decremented only when the local count is above
                                // zero. At zero, the record is still set to false, but neither the
                                // counter nor the row is touched.
                                if (mSmileyPackageBean.getFavoritesNum() > 0) {
                                    mSmileyPackageBean.atomicAddInBackground("favoritesNum", -1, new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                            if (droiError.isOk()) {
                                                // Copies whatever count the bean holds once the
                                                // atomic add reports success, saves it, and shows
                                                // it. A count of 5 before the decrement is expected
                                                // to show as 4.
                                                int favoritesNum = mSmileyPackageBean.getFavoritesNum();
                                                mSmileyPackageBean.setFavoritesNum(favoritesNum);
                                                mSmileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                                    @Override
                                                    public void result(Boolean aBoolean, DroiError droiError) {

                                                    }
                                                });
                                                // These three UI calls run only on success, so a
                                                // failed counter update leaves the row showing the
                                                // old state.
                                                mViewHolder.setText(R.id.likeText, favoritesNum + "");
                                                mViewHolder.setText(R.id.likeTextChar, "收藏");
                                                mViewHolder.setImageResource(R.id.likeImage, R.drawable.ic_likeoff);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Reached only for a record whose status is false, so this check
                                // always passes and the record is re-favorited.
                                if (!mFavoritesBeanList.get(i).isStatus()) {
                                    mFavoritesBeanList.get(i).setStatus(true);
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    // Same success-only pattern as the decrement, but with +1 and
                                    // the "on" icon.
                                    mSmileyPackageBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                            if (droiError.isOk()) {
                                                int favoritesNum = mSmileyPackageBean.getFavoritesNum();
                                                mSmileyPackageBean.setFavoritesNum(favoritesNum);
                                                mSmileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                                    @Override
                                                    public void result(Boolean aBoolean, DroiError droiError) {

                                                    }
                                                });
                                                mViewHolder.setText(R.id.likeText, favoritesNum + "");
                                                mViewHolder.setText(R.id.likeTextChar, "收藏");
                                                ImageView mImageView = mViewHolder.getView(R.id.likeImage);
                                                mImageView.setImageResource(R.drawable.ic_likeon);
                                            }
                                        }
                                    });
                                }
                            }

                            // Marks that a record was found, so the new-record block below is
                            // skipped.
                            isRecord = true;
                            break;
                        }
                    }
                    // No record exists for this user and package, so the first favorite creates
                    // one already set to true and bumps the counter.
                    if (!isRecord) {
                        Log.d("hxt", "false");
                        FavoritesBean favoritesBean = new FavoritesBean();
                        favoritesBean.setUserId(userId);
                        favoritesBean.setPackageId(mSmileyPackageBean.getObjectId());
                        // Stores a reference to the package object alongside its id.
                        favoritesBean.setPackageRef(mSmileyPackageBean);
                        favoritesBean.setStatus(true);
                        favoritesBean.saveInBackground(new DroiCallback<Boolean>() {
                            @Override
                            public void result(Boolean aBoolean, DroiError droiError) {
                            }
                        });
                        // Runs right after the create save starts, without waiting for it. A
                        // failed create still increments the counter.
                        mSmileyPackageBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                            @Override
                            public void result(Boolean aBoolean, DroiError droiError) {
                                if (droiError.isOk()) {
                                    int favoritesNum = mSmileyPackageBean.getFavoritesNum();
                                    mSmileyPackageBean.setFavoritesNum(favoritesNum);
                                    mSmileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {

                                        }
                                    });
                                    // Row update mirrors the re-favorite branch: new count, label,
                                    // and "on" icon.
                                    mViewHolder.setText(R.id.likeText, favoritesNum + "");
                                    mViewHolder.setText(R.id.likeTextChar, "收藏");
                                    ImageView mImageView = mViewHolder.getView(R.id.likeImage);
                                    mImageView.setImageResource(R.drawable.ic_likeon);
                                }
                            }
                        });
                    }
                }
            }
        });

    }
}
