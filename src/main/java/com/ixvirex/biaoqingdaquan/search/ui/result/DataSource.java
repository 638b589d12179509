/*
 * Holds the latest search results as three lists (pictures, emoji packages, posts) in one lazily
 * created instance, and tells registered observers when a search finishes. fetchData chains three
 * BaasDao requests one after another, each run on an IO thread with its reply handled on the main
 * thread: pictures, then packages, then official packages. Each step checks that its text is still
 * the current one, so a newer search makes an older chain stop where it is. Observers register per
 * list type and receive the list itself, not a copy.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result;

import android.text.TextUtils;

import com.ixvirex.biaoqingdaquan.dao.Baas;
import com.ixvirex.biaoqingdaquan.dao.BaasDao;
import com.ixvirex.biaoqingdaquan.dao.BaasResult;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DataSource {
    /**
     * Type keys for notifyObservers, getInitData, addObserver and removeObserver; any other value
     * does nothing there, or gives null from getInitData.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_EMOJI_PACKAGE = 2;
    public static final int TYPE_POST = 3;
    /**
     * Null until a picture request first succeeds, so getInitData(TYPE_PICTURE) and picture
     * observers can get null.
     */
    private List<PictureBean> pictures;
    private List<Observer> pictureObservers;
    /**
     * These two lists stay the same objects for the instance's life and are cleared and refilled
     * in place, so a caller holding one sees later searches.
     */
    private List<SmileyPackageBean> emojiPkgs = new ArrayList<>();
    private List<SmileyPackageBean> posts = new ArrayList<>();
    private List<Observer> emojiPkgObservers;
    private List<Observer> postsObservers;
    private static DataSource theInstance = null;
    private BaasDao baasDao;

    private String curText;

    /**
     * Holds only the picture request of the running chain; the later requests are not held here
     * and are stopped by the text checks instead.
     */
    Subscription subscription;

    private DataSource() {
        baasDao = Baas.getInstance();
        pictureObservers = new ArrayList<>();
        emojiPkgObservers = new ArrayList<>();
        postsObservers = new ArrayList<>();
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static DataSource getInstance() {
        if (theInstance == null) {
            synchronized (DataSource.class) {
                if (theInstance == null) {
                    theInstance = new DataSource();
                }
            }
        }
        return theInstance;
    }

    /**
     * Starts a search for text; null or empty text does nothing. Observers hear of it only after
     * all three replies have come back for the current text and the package reply has succeeded.
     */
    public void fetchData(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A new text cancels the running picture request. For example, searching cat and then dog:
        // if cat's pictures are still loading they are dropped, and if cat's chain is further on,
        // its next step sees curText dog and returns. The same text again starts a second chain
        // without cancelling the first.
        if (!text.equals(curText)) {
            if (subscription != null) {
                subscription.unsubscribe();
            }

        }
        curText = text;
        subscription =
                baasDao.listPictures(text).observeOn(
                        AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                        new Action1<BaasResult<List<PictureBean>>>() {
                            @Override
                            public void call(final BaasResult<List<PictureBean>> listBaasResult) {
                                if (text.equals(curText)) {
                                    // A failed picture reply keeps the previous list, and the
                                    // chain still moves on to the packages.
                                    if (listBaasResult.success) {
                                        pictures = listBaasResult.data;
                                    }
                                    baasDao.listSmileyPackages(text).observeOn(
                                            AndroidSchedulers.mainThread()).subscribeOn(
                                            Schedulers.io()).subscribe(
                                            new Action1<BaasResult<List<SmileyPackageBean>>>() {
                                                @Override
                                                public void call(
                                                        BaasResult<List<SmileyPackageBean>> listBaasResult) {
                                                    if (text.equals(curText)) {
                                                        if (listBaasResult.success) {
                                                            // Both lists are emptied only once a package reply
                                                            // succeeds, so on failure the old results stay and
                                                            // the chain ends here.
                                                            posts.clear();
                                                            emojiPkgs.clear();
                                                            for (SmileyPackageBean bean : listBaasResult.data)
                                                            {
                                                                // fileUrl holds a JSON array of strings, which is
                                                                // parsed into the bean's image list. Type 1 beans go
                                                                // to posts and all others go to emoji packages.
                                                                List<String> imageList = JsonHelper.parserJson2List(bean.getFileUrl(), new TypeToken<List<String>>() {}.getType());
                                                                bean.setImageList(imageList);
                                                                if (bean.getType() == 1) {
                                                                    posts.add(bean);
                                                                } else {
                                                                    emojiPkgs.add(bean);
                                                                }
                                                            }
                                                            // Official packages are appended after the user
                                                            // packages, unless the text changed meanwhile.
                                                            baasDao.listSmileyPackagesOffical(text).observeOn(
                                                                    AndroidSchedulers.mainThread())
                                                                    .subscribeOn(Schedulers.io()).subscribe(
                                                                    new Action1<BaasResult<List<CollectBean>>>() {
                                                                        @Override
                                                                        public void call(
                                                                                BaasResult<List<CollectBean>> listBaasResult) {
                                                                            if (!text.equals(curText)) {
                                                                                return;
                                                                            }
                                                                            // A failed official reply adds nothing but still
                                                                            // lets the notifications below run.
                                                                            if (listBaasResult.success)
                                                                            for (CollectBean collectBean : listBaasResult.data)
                                                                            {
                                                                                // Each official CollectBean is wrapped in a new
                                                                                // SmileyPackageBean with the bean set; the click
                                                                                // handler uses that to tell the two kinds apart.
                                                                                SmileyPackageBean bean = new SmileyPackageBean();
                                                                                bean.setCollectBean(collectBean);
                                                                                List<String> imageList = JsonHelper.parserJson2List(bean.getCollectBean().getFileUrl(), new TypeToken<List<String>>() {}.getType());
                                                                                bean.setImageList(imageList);
                                                                                emojiPkgs.add(bean);
                                                                            }
                                                                            // Pictures are notified last. The result screen
                                                                            // stops its refresh spinner on the picture notice,
                                                                            // so the spinner stops only after the other two
                                                                            // lists have been handed out.
                                                                            notifyObservers(TYPE_EMOJI_PACKAGE);
                                                                            notifyObservers(TYPE_POST);
                                                                            notifyObservers(TYPE_PICTURE);
                                                                            subscription = null;
                                                                        }
                                                                    }
                                                            );
                                                        }

                                                    }
                                                }
                                            }
                                    );
                                }
                            }
                        }
                );
    }

    /**
     * Calls each observer of the given type, in registration order, with that type's live list.
     */
    public void notifyObservers(int type) {
        if (type == TYPE_PICTURE) {
            for (Observer observer : pictureObservers) {
                observer.onChanged(pictures);
            }
        } else if (type == TYPE_EMOJI_PACKAGE) {
            for (Observer observer : emojiPkgObservers) {
                observer.onChanged(emojiPkgs);
            }

        } else if (type == TYPE_POST) {
            for (Observer observer : postsObservers) {
                observer.onChanged(posts);
            }
        }
    }

    /**
     * Returns the current list for a type, so a new screen can show results found before it
     * registered; unknown types give null.
     */
    public List getInitData(int type) {
        List data = null;
        switch (type) {
            case TYPE_PICTURE:
                data = pictures;
                break;
            case TYPE_EMOJI_PACKAGE:
                data = emojiPkgs;
                break;
            case TYPE_POST:
                data = posts;
                break;
        }
        return data;
    }

    public void addObserver(Observer observer, int type) {
        switch (type) {
            case TYPE_PICTURE:
                addObserverInner(pictureObservers, pictures, observer);
                break;
            case TYPE_EMOJI_PACKAGE:
                addObserverInner(emojiPkgObservers, emojiPkgs, observer);
                break;
            case TYPE_POST:
                addObserverInner(postsObservers, posts, observer);
                break;
        }
    }

    /**
     * Adds the observer once, so registering the same instance again, for example when a view is
     * rebuilt, leaves a single entry.
     */
    public void addObserverInner(List<Observer> observers, List data, Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }


    /**
     * Removes by equals from the given type's list; an observer not registered there is left
     * alone.
     */
    public void removeObserver(Observer observer, int type) {
        switch (type) {
            case TYPE_PICTURE:
                pictureObservers.remove(observer);
                break;
            case TYPE_EMOJI_PACKAGE:
                emojiPkgObservers.remove(observer);
                break;
            case TYPE_POST:
                postsObservers.remove(observer);
                break;
        }
    }


    /**
     * Observers are stored without their type argument, so onChanged receives whatever list the
     * type holds, for example List<PictureBean> for TYPE_PICTURE.
     */
    public interface Observer<T> {
        void onChanged(T data);
    }
}
