/*
 * Implements each BaasDao query as an RxJava Observable whose body runs only on subscription. When
 * it runs, it builds a DroiQuery, runs it synchronously on the subscribing thread, sends one
 * BaasResult and then completes. The result is either a success holding the list or an error
 * holding a fixed message. None of the methods call onError, so subscribers learn of a failed
 * query by inspecting the result. The four keyword lookups share one condition, matching rows
 * whose key, title or pinyin field contains the keyword, and differ only in the bean class they
 * query.
 */
package com.ixvirex.biaoqingdaquan.dao;

import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * 接口方法去实现 ,网络请求去返回一个成功或者失败.
 */

public class BaasDaoImp implements BaasDao
{
    //实现接口 发送网络请求 ,并且发送监听,通知.

    //1. 表情排行榜
    @Override
    public Observable<BaasResult<List<SmileyPackageTestBean>>> listRanks()
    {
        // Observable.create defers this body to subscription, so calling listRanks() alone sends
        // no request, and each new subscription runs the query again.
        return Observable.create(new Action1<Emitter<BaasResult<List<SmileyPackageTestBean>>>>()
        {
            @Override
            public void call(Emitter<BaasResult<List<SmileyPackageTestBean>>> listEmitter)
            {
                //根据数据库的"watchNum"字段值排序
                DroiQuery query = DroiQuery.Builder.newBuilder().query(SmileyPackageTestBean.class).orderBy("watchNum", false).build();
                // runQuery reports failure by filling this DroiError rather than through its
                // return value, so isOk() decides success below.
                DroiError droiError = new DroiError();
                List<SmileyPackageTestBean> runQuery = query.runQuery(droiError);
                //判断查询是否成功
                if (droiError.isOk())
                {
                    // Both outcomes travel through onNext, which lets a subscriber handle success
                    // and failure in one callback.
                    listEmitter.onNext(BaasResult.success(runQuery));
                } else
                {
                    listEmitter.onNext(BaasResult.error("查询失败"));
                }
                // Completing after the single item closes the stream, so operators waiting for the
                // end, such as toList or concat, can proceed.
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    //2.热搜词
    @Override
    public Observable<BaasResult<List<KeyBean>>> listKeywords()
    {
        return Observable.create(new Action1<Emitter<BaasResult<List<KeyBean>>>>()
        {
            @Override
            public void call(Emitter<BaasResult<List<KeyBean>>> listEmitter)
            {
                //只查询"zhiding"字段为1的关键词
                DroiCondition condition = DroiCondition.cond("zhiding", "EQ", 1);
                DroiQuery query = DroiQuery.Builder.newBuilder().query(KeyBean.class).where(condition).build();
                DroiError droiError = new DroiError();
                List<KeyBean> runQuery = query.runQuery(droiError);
                //判断查询是否成功
                if (droiError.isOk())
                {
                    listEmitter.onNext(BaasResult.success(runQuery));
                } else
                {
                    listEmitter.onNext(BaasResult.error("查询失败"));
                }
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    //3.表情包模糊查询结果
    @Override
    public Observable<BaasResult<List<SmileyPackageBean>>> listSmileyPackages(final String keyword)
    {
        // keyword is final so the anonymous Action1 can read it when the subscription runs, which
        // may be later than this call.
        return Observable.create(new Action1<Emitter<BaasResult<List<SmileyPackageBean>>>>()
        {
            @Override
            public void call(Emitter<BaasResult<List<SmileyPackageBean>>> listEmitter)
            {
                DroiCondition condition1 = DroiCondition.cond("key", "CONTAINS", keyword);
                DroiCondition condition2 = DroiCondition.cond("title", "CONTAINS", keyword);
                DroiCondition condition3 = DroiCondition.cond("pinyin", "CONTAINS", keyword);
                // Chaining or() twice gives key OR title OR pinyin. For example, keyword "cat"
                // matches a row whose title is "fat cat" even when its key and pinyin lack it.
                DroiCondition condition = condition1.or(condition2).or(condition3);
                DroiQuery query = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class).where(condition).build();
                DroiError dr = new DroiError();
                // Starts as null because the catch path returns before the list would be read.
                List<SmileyPackageBean> list = null;
                // Only this lookup guards runQuery: a thrown exception becomes an error result
                // plus completion, and the return stops the code below from sending a second item.
                try
                {
                    list = query.runQuery(dr);
                } catch (Exception e)
                {
                    listEmitter.onNext(BaasResult.error("查询失败"));
                    listEmitter.onCompleted();
                    return;
                }
                //判断查询是否成功
                if (dr.isOk())
                {
                    listEmitter.onNext(BaasResult.success(list));
                } else
                {
                    listEmitter.onNext(BaasResult.error("查询失败"));
                }
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    //4.收藏表情查询
    @Override
    public Observable<BaasResult<List<CollectBean>>> listSmileyPackagesOffical(final String keyword)
    {
        // Uses the same three-field contains match as listSmileyPackages, but over CollectBean
        // rows. runQuery is not guarded here, so an exception it throws leaves the emitter body
        // instead of becoming an error result.
        return Observable.create(new Action1<Emitter<BaasResult<List<CollectBean>>>>()
        {
            @Override
            public void call(Emitter<BaasResult<List<CollectBean>>> listEmitter)
            {
                DroiCondition condition1 = DroiCondition.cond("key", "CONTAINS", keyword);
                DroiCondition condition2 = DroiCondition.cond("title", "CONTAINS", keyword);
                DroiCondition condition3 = DroiCondition.cond("pinyin", "CONTAINS", keyword);
                DroiCondition condition = condition1.or(condition2).or(condition3);
                DroiQuery query = DroiQuery.Builder.newBuilder().query(CollectBean.class).where(condition).build();
                DroiError dr = new DroiError();
                List<CollectBean> list = query.runQuery(dr);
                //判断查询是否成功
                if (dr.isOk())
                {
                    listEmitter.onNext(BaasResult.success(list));
                } else
                {
                    listEmitter.onNext(BaasResult.error("查询失败"));
                }
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    //5.关键字任你说,关键查询联想
    @Override
    public Observable<BaasResult<List<CollectBean>>> listPrompts(final String keyword)
    {
        // Builds exactly the same CollectBean query as listSmileyPackagesOffical, so both return
        // the same rows for the same keyword.
        return Observable.create(new Action1<Emitter<BaasResult<List<CollectBean>>>>()
        {
            @Override
            public void call(Emitter<BaasResult<List<CollectBean>>> listEmitter)
            {
                DroiCondition condition1 = DroiCondition.cond("key", "CONTAINS", keyword);
                DroiCondition condition2 = DroiCondition.cond("title", "CONTAINS", keyword);
                DroiCondition condition3 = DroiCondition.cond("pinyin", "CONTAINS", keyword);
                DroiCondition condition = condition1.or(condition2).or(condition3);
                DroiQuery query = DroiQuery.Builder.newBuilder().query(CollectBean.class).where(condition).build();
                DroiError dr = new DroiError();
                List<CollectBean> list = query.runQuery(dr);
                //判断查询是否成功
                if (dr.isOk())
                {
                    listEmitter.onNext(BaasResult.success(list));
                } else
                {
                    listEmitter.onNext(BaasResult.error("查询失败"));
                }
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    //6.图片包模糊查询结果
    @Override
    public Observable<BaasResult<List<PictureBean>>> listPictures(final String keyword)
    {
        // Applies the same key, title or pinyin contains match to PictureBean rows and follows the
        // same success or error emission as the other lookups.
        return Observable.create(new Action1<Emitter<BaasResult<List<PictureBean>>>>()
        {
            @Override
            public void call(Emitter<BaasResult<List<PictureBean>>> listEmitter)
            {
                DroiCondition condition1 = DroiCondition.cond("key", "CONTAINS", keyword);
                DroiCondition condition2 = DroiCondition.cond("title", "CONTAINS", keyword);
                DroiCondition condition3 = DroiCondition.cond("pinyin", "CONTAINS", keyword);
                DroiCondition condition = condition1.or(condition2).or(condition3);
                DroiQuery query = DroiQuery.Builder.newBuilder().query(PictureBean.class).where(condition).build();
                DroiError dr = new DroiError();
                List<PictureBean> list = query.runQuery(dr);
                //判断查询是否成功
                if (dr.isOk())
                {
                    listEmitter.onNext(BaasResult.success(list));
                } else
                {
                    listEmitter.onNext(BaasResult.error("查询失败"));
                }
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.LATEST);
    }


}
