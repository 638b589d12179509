/*
 * Handles the actions a list item offers: bumping a view counter, toggling a favourite, following
 * an author and saving a whole set of pictures to external storage. Each action has an overload
 * for SmileyPackageBean and one for CollectBean, and both follow the same steps. Favourite and
 * follow first call LoadUtil.isLoaded() and send a logged-out user to LoginActivity. Otherwise
 * they run chains of background backend calls, where each callback starts the next step. All
 * methods are static and share one Context for toasts, for starting the login screen and for
 * gallery broadcasts.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.MyApplication;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.FavoritesBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserAndFollowBean;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 列表项的收藏关注下载
 */

public class ItemUtil {
    /**
     * Each favourite query result replaces this list outright. It holds the current user's
     * favourite rows only until the next query, and both favourite overloads share it.
     */
    private static List<FavoritesBean> mFavoritesBeanList = new ArrayList<>();
    private static List<CollectBean> mCollectBeanList = new ArrayList<>();
    /**
     * Set once when the class loads. Every toast, startActivity call and broadcast in this class
     * goes through it.
     */
    private static Context mContext = MyApplication.getContext();

    /**
     * 点击后添加观看数
     */

    public static void look(final SmileyPackageBean smileyPackageBean) {
        // Asks the backend to add 1 to watchNum in place instead of writing a locally computed
        // count. The callback ignores both the result and the error, so a failed bump goes
        // unnoticed.
        smileyPackageBean.atomicAddInBackground("watchNum", 1, new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
            }
        });
    }

    public static void look(final CollectBean collectBean) {
        collectBean.atomicAddInBackground("watchNum", 1, new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
            }
        });
    }

    /**
     * 收藏逻辑
     *
     * @param smileyPackageBean
     */
    public static void favourite(final SmileyPackageBean smileyPackageBean) {
        // isLoaded() returns null when there is no user, when the user is not authorized and when
        // the user is anonymous, so all three cases are sent to log in.
        if (LoadUtil.isLoaded() == null) {// 收藏需要登录之后才能执行
            Toast.makeText(mContext, "登录之后才能收藏", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            // Starting an activity from a Context that is not an Activity throws unless this flag
            // is set, and this shared Context is not guaranteed to be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            // 查询收藏表是否有此用户对此套表情包的关注信息
            DroiCondition cond = DroiCondition.cond("userId", "EQ", LoadUtil.isLoaded().getObjectId());
            // Fetches every favourite row of the current user, not only the row for this package.
            // The match on packageId happens on the client in the loop below.
            final DroiQuery query = DroiQuery.Builder.newBuilder().query(
                    FavoritesBean.class).where(cond).build();
            query.runQueryInBackground(new DroiQueryCallback<FavoritesBean>() {
                @Override
                public void result(final List<FavoritesBean> list, DroiError droiError) {
                    // On a query error nothing else runs and no message is shown.
                    if (droiError.isOk()) {
                        boolean result = false;
                        mFavoritesBeanList = list;
                        for (int i = 0; i < mFavoritesBeanList.size(); i++) {
                            // Only the first row whose packageId equals this package's objectId is
                            // used, because the break below stops the scan. Example: with rows for
                            // packages A (status true) and B, tapping A switches A's row to false
                            // and leaves B alone.
                            if (mFavoritesBeanList.get(i).getPackageId().equals(smileyPackageBean.getObjectId())) {
                                if (mFavoritesBeanList.get(i).isStatus()) {// 收藏状态-->取消收藏
                                    mFavoritesBeanList.get(i).setStatus(false);
                                    // The row save is fired without waiting for it, so the counter
                                    // change below runs alongside it.
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    // Skips the decrement when the count held on this bean is 0 or
                                    // less. In that case the row is still switched off, but no
                                    // toast appears.
                                    if (smileyPackageBean.getFavoritesNum() > 0) {
                                        smileyPackageBean.atomicAddInBackground("favoritesNum", -1, new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {
                                                if (droiError.isOk()) {
                                                    // Runs only after the atomic add succeeds. It reads
                                                    // the bean's count and saves the bean, and the toast
                                                    // appears once that save reports back, whatever the
                                                    // save's result.
                                                    int count = smileyPackageBean.getFavoritesNum();
                                                    smileyPackageBean.setFavoritesNum(count);
                                                    smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                                        @Override
                                                        public void result(Boolean aBoolean, DroiError droiError) {
                                                            Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        });

                                    }
                                } else if (!mFavoritesBeanList.get(i).isStatus()) {// 未收藏状态-->加入收藏
                                    mFavoritesBeanList.get(i).setStatus(true);
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    smileyPackageBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                            if (droiError.isOk()) {
                                                int count = smileyPackageBean.getFavoritesNum();
                                                smileyPackageBean.setFavoritesNum(count);
                                                smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                                    @Override
                                                    public void result(Boolean aBoolean, DroiError droiError) {
                                                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                // Marks that a row was found, so the insert branch below is
                                // skipped.
                                result = true;
                                break;
                            }
                        }
                        // No row exists for this package yet, so a new row is created already
                        // switched on. It is linked to the package by id and by reference, and
                        // favoritesNum goes up by one. This first favourite shows no toast.
                        if (!result) {
                            Log.d("hxt", "false");
                            final FavoritesBean favoritesBean = new FavoritesBean();
                            favoritesBean.setUserId(LoadUtil.isLoaded().getObjectId());
                            favoritesBean.setPackageId(smileyPackageBean.getObjectId());
                            favoritesBean.setPackageRef(smileyPackageBean);
                            favoritesBean.setStatus(true);
                            favoritesBean.saveInBackground(new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {

                                }
                            });
                            // Runs alongside the insert above, and neither call waits for the
                            // other.
                            smileyPackageBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {
                                    if (droiError.isOk()) {
                                        int count = smileyPackageBean.getFavoritesNum();
                                        smileyPackageBean.setFavoritesNum(count);
                                        smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {

                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 收藏逻辑
     *
     * @param collectBean
     */
    public static void favourite(final CollectBean collectBean) {
        if (LoadUtil.isLoaded() == null) {// 收藏需要登录之后才能执行
            Toast.makeText(mContext, "登录之后才能收藏", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            // 查询收藏表是否有此用户对此套表情包的关注信息
            DroiCondition cond = DroiCondition.cond("userId", "EQ", LoadUtil.isLoaded().getObjectId());
            // Uses the same per-user query as the package overload. A CollectBean's objectId is
            // compared against, and later stored in, the same packageId field.
            final DroiQuery query = DroiQuery.Builder.newBuilder().query(
                    FavoritesBean.class).where(cond).build();
            query.runQueryInBackground(new DroiQueryCallback<FavoritesBean>() {
                @Override
                public void result(final List<FavoritesBean> list, DroiError droiError) {
                    if (droiError.isOk()) {
                        boolean result = false;
                        mFavoritesBeanList = list;
                        for (int i = 0; i < mFavoritesBeanList.size(); i++) {
                            if (mFavoritesBeanList.get(i).getPackageId().equals(collectBean.getObjectId())) {
                                if (mFavoritesBeanList.get(i).isStatus()) {// 收藏状态-->取消收藏
                                    mFavoritesBeanList.get(i).setStatus(false);
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    // Same guard as the package overload: there is no decrement
                                    // when the local count is 0 or less.
                                    if (collectBean.getFavoritesNum() > 0) {
                                        collectBean.atomicAddInBackground("favoritesNum", -1, new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {
                                                if (droiError.isOk()) {
                                                    int count = collectBean.getFavoritesNum();
                                                    collectBean.setFavoritesNum(count);
                                                    collectBean.saveInBackground(new DroiCallback<Boolean>() {
                                                        @Override
                                                        public void result(Boolean aBoolean, DroiError droiError) {
                                                            Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();

                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                } else if (!mFavoritesBeanList.get(i).isStatus()) {// 未收藏状态-->加入收藏
                                    mFavoritesBeanList.get(i).setStatus(true);
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    collectBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                            if (droiError.isOk()) {
                                                int count = collectBean.getFavoritesNum();
                                                collectBean.setFavoritesNum(count);
                                                collectBean.saveInBackground(new DroiCallback<Boolean>() {
                                                    @Override
                                                    public void result(Boolean aBoolean, DroiError droiError) {
                                                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();

                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                result = true;
                                break;
                            }
                        }
                        // Debug log of whether an existing row was found.
                        Log.d("hxt", "" + result);

                        if (!result) {
                            Log.d("hxt", "false");
                            final FavoritesBean favoritesBean = new FavoritesBean();
                            favoritesBean.setUserId(LoadUtil.isLoaded().getObjectId());
                            favoritesBean.setPackageId(collectBean.getObjectId());
                            // Links the new row through collectRef instead of packageRef.
                            // packageId still carries the collect entry's objectId.
                            favoritesBean.setCollectRef(collectBean);
                            favoritesBean.setStatus(true);
                            favoritesBean.saveInBackground(new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {

                                }
                            });
                            collectBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {
                                    if (droiError.isOk()) {
                                        int count = collectBean.getFavoritesNum();
                                        collectBean.setFavoritesNum(count);
                                        collectBean.saveInBackground(new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {

                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 关注作者逻辑--SmileyPackageBean
     *
     * @param smileyPackageBean
     */
    public static void follow(SmileyPackageBean smileyPackageBean) {
        // Unlike favourite, this sends a logged-out user to login without showing a toast.
        if (LoadUtil.isLoaded() == null) {// 关注需要登录之后才能执行
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            // 插入一条新的关注数据
            UserAndFollowBean userAndFollowBean = new UserAndFollowBean();
            // Each call saves a new follow row that pairs the current user with the package's
            // author. No existing follow is looked up first, so calling this twice for the same
            // author saves two rows.
            userAndFollowBean.setUser(LoadUtil.isLoaded());
            userAndFollowBean.setFollow(smileyPackageBean.getAuthor());
            userAndFollowBean.saveInBackground(new DroiCallback<Boolean>() {
                @Override
                public void result(Boolean aBoolean, DroiError droiError) {
                    // The success toast needs both a true result and an OK error. Any failure
                    // shows nothing.
                    if (aBoolean && droiError.isOk()) {
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 获取图片地址集合 下载成功之后通过广播通知图库更新
     *
     * @param smileyPackageBean
     */
    public static void downloadAll(SmileyPackageBean smileyPackageBean) {
        // fileUrl holds a JSON array of picture URLs. The Gson TypeToken keeps the
        // ArrayList<String> element type so JsonHelper can build a list of strings.
        String fileUrl = smileyPackageBean.getFileUrl();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> fileList = JsonHelper.parserJson2List(fileUrl, type);
        for (int i = 0; i < fileList.size(); i++) {
            // The name comes from the current millisecond and the index, so each picture of one run
            // gets its own file.
            String fileName = System.currentTimeMillis() + "_" + i + ".gif";
            // Each URL gets its own asynchronous GET. The response body is written into
            // biaoqingdaquan/Saved under the external storage root, and each file gets its own
            // callback.
            OkHttpUtils.get()
                    .url(fileList.get(i))
                    .build()
                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "biaoqingdaquan" + File.separator + "Saved", fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Shown once for each failed file, so a set with several failures
                            // shows several toasts.
                            Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // The saved file is announced to the media scanner only when external
                            // storage is mounted; the broadcast lets gallery apps list it.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Log.d("ttt", "" + response);
                                Uri uri = Uri.fromFile(response);
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                mContext.sendBroadcast(intent);
                            }
                        }
                    });
            // Fires once, on the last pass of the loop, right after the final request has been
            // queued. An empty list starts no download and shows no toast.
            if (i == fileList.size() - 1) {
                Toast.makeText(mContext, "整组下载成功，图片保存在/biaoqingdaquan/Saved 目录下", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public static void downloadAll(CollectBean collectBean) {
        // Same steps as the package overload, but the URL list comes from the collect entry.
        String fileUrl = collectBean.getFileUrl();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> fileList = JsonHelper.parserJson2List(fileUrl, type);
        for (int i = 0; i < fileList.size(); i++) {
            // Example: if the clock reads 5000 ms for two pictures, they are saved as 5000_0.gif
            // and 5000_1.gif.
            String fileName = System.currentTimeMillis() + "_" + i + ".gif";
            OkHttpUtils.get()
                    .url(fileList.get(i))
                    .build()
                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "biaoqingdaquan" + File.separator + "Saved", fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Log.d("ttt", "" + response);
                                Uri uri = Uri.fromFile(response);
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                mContext.sendBroadcast(intent);
                            }
                        }
                    });
            if (i == fileList.size() - 1) {
                Toast.makeText(mContext, "整组下载成功，图片保存在/biaoqingdaquan/Saved 目录下", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
