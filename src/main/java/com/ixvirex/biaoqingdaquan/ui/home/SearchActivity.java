/*
 * Runs the search screen: an idle view of hot tags and saved history, live suggestions while
 * typing, and result lists for a submitted keyword. The text of mExpressionOrModelText ("表情" or
 * "模板") is shared mode state; tag loading, suggestion requests and result queries all read it when
 * they run, and the popup changes it. Typed text goes to checkContent, which waits 500 ms before
 * mSearchHandler runs a Request. Submitting saves history, updates a CustomKeyBean counter on a
 * worker thread and calls displayData. All remote queries use DroiQuery, and their callbacks fill
 * lists that the adapters already hold by reference.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CustomKeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.ModelBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.ui.adapter.HomeRecyclerViewAdapter;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.SPUtil;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.DividerGridItemDecoration;
import com.ixvirex.biaoqingdaquan.view.DividerItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity whose screen swaps between idle, suggestion and result views by toggling visibility,
 * not by changing screens.
 */
public class SearchActivity extends BaseActivity {

	@BindView(R.id.clean)
	ImageView mCleanImage;
	@BindView(R.id.expression_or_model)
	TextView mExpressionOrModelText;
	@BindView(R.id.delete_or_search)
	TextView mDeleteOrSearchText;
	@BindView(R.id.expressionPic)
	TextView mExpressionPicText;
	@BindView(R.id.expressionPac)
	TextView mExpressionPacText;
	@BindView(R.id.gridview)
	GridView mSearchGrid;
	@BindView(R.id.recyclerview)
	RecyclerView mSearchRecycler;
	@BindView(R.id.picOrPacRelative)
	RelativeLayout mPicOrPacRelative;
	@BindView(R.id.search_relative)
	RelativeLayout mSearchRelative;
	@BindView(R.id.flowlayout)
	TagFlowLayout mTagFlowLayout;
	@BindView(R.id.history_list)
	ListView mHistoryList;
	@BindView(R.id.search_text)
	EditText mSearchText;
	@BindView(R.id.search_list)
	ListView mSearchListView;

	/**
	 * One listener instance for every clickable view, including the popup entries and the dialog
	 * buttons, which it tells apart by view id.
	 */
	MyOnClickListener myOnClickListener;

	MyListAdapter mListAdapter;
	EmptyWrapper emptyWrapper;

	PopupWindow mPopupWindow;

	TextView mPopExpText, mPopModText;

	/**
	 * Empty view inflated in initBindView and added next to mSearchGrid; several paths hide it
	 * directly.
	 */
	RelativeLayout mRelativeLayout;

	HomeRecyclerViewAdapter mRecyclerAdapter;
	MyGridAdapter mMyGridAdapter;

	DividerItemDecoration mDividerItemDecoration;
	DividerGridItemDecoration mDividerGridItemDecoration;

	/**
	 * Visible collection results that displayData fills and setAdapter wraps in a new adapter.
	 */
	ArrayList<CollectBean> mCollectionList = new ArrayList<>();
	/**
	 * The same list object MyGridAdapter holds, so clearing or adding here and then notifying
	 * updates the grid.
	 */
	ArrayList<String> mFileList = new ArrayList<>();

	Dialog mDialog;
	TextView mTextConfirm, mTextDelete;

	/**
	 * Grows by one on each hint change; changeText takes it modulo the key count.
	 */
	int hintIndex = 0;

	/**
	 * History footer, created once; its visibility is set from MyListAdapter.getCount.
	 */
	TextView item_listview_footer;

	List<CustomKeyBean> mCustomKeyBeanList = new ArrayList<>();

	/**
	 * Tags split by location: 0 goes to expressionList, 1 to modelList. keyBeanList is set to
	 * whichever list matches the current mode.
	 */
	List<KeyBean> expressionList = new ArrayList<>();
	List<KeyBean> modelList = new ArrayList<>();
	List<KeyBean> keyBeanList = new ArrayList<>();

	/**
	 * Saved history rows. MyListAdapter reads this field on each call, so assigning a new list and
	 * notifying updates the rows.
	 */
	List<String> mHistoryListData = new ArrayList<>();

	/**
	 * The "what" code of the delayed suggestion message; checkContent removes a pending one before
	 * it posts the next.
	 */
	private static final int REQUEST = 100;
	private MySearchListAdapter mMySearchListAdapter;

	/**
	 * Suggestion strings, shared by reference with MySearchListAdapter; only Request callbacks
	 * change it.
	 */
	private ArrayList<String> mSearchList = new ArrayList<>();
	// The suggestion request whose replies fill mSearchList; older replies are dropped.
	private Request mLatestRequest;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	public void initBindView(Bundle savedInstanceState) {

		setTitleLayoutVisible(View.GONE);

		// The hot-key list comes from the launching intent under "customKeyList" and feeds the
		// rotating hint.
		mCustomKeyBeanList = (List<CustomKeyBean>) getIntent().getSerializableExtra("customKeyList");

		// The size check keeps changeText from taking a modulo by zero.
		if (mCustomKeyBeanList.size() > 0) {
			changeText();
		}

		setFlowData();

		setHistoryData();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		mSearchRecycler.setLayoutManager(linearLayoutManager);
		mSearchRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_detail_divider));

		mMyGridAdapter = new MyGridAdapter(mFileList);
		// The empty view is added to the grid's parent before setEmptyView, so the GridView can
		// show it whenever its adapter count is 0. It starts out hidden.
		mRelativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_empty_home, null);
		mRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mRelativeLayout.setVisibility(View.GONE);
		((ViewGroup) (mSearchGrid.getParent())).addView(mRelativeLayout);
		mSearchGrid.setEmptyView(mRelativeLayout);
		mSearchGrid.setAdapter(mMyGridAdapter);

		myOnClickListener = new MyOnClickListener();
		mCleanImage.setOnClickListener(myOnClickListener);
		mExpressionOrModelText.setOnClickListener(myOnClickListener);
		mDeleteOrSearchText.setOnClickListener(myOnClickListener);
		mExpressionPicText.setOnClickListener(myOnClickListener);
		mExpressionPacText.setOnClickListener(myOnClickListener);

		// This styling marks the picture sub-tab as selected, the same styling displayData(true)
		// applies.
		mExpressionPicText.getPaint().setFakeBoldText(true);
		mExpressionPicText.setText("表情图片");
		mExpressionPicText.setBackgroundResource(R.drawable.ic_xiahua);

		mSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				checkContent(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the keyboard action. Empty text leaves it unhandled.
				boolean isHandled = false;

				// 键盘上的搜索键触发搜索
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					if (!mSearchText.getText().toString().equals("")) {
						// Non-empty text means checkContent has already set this button's label to
						// "搜索", so the click takes the search branch. Unlike that branch, a tag or
						// list click does not save history.
						mDeleteOrSearchText.performClick();
						isHandled = true;
					}

				}
				return isHandled;

			}

		});

		mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {

				// Each tag click is reported to both analytics services with the tag name as
				// "title".
				String eventId = "SearchActivityOnClick";
				HashMap<String, String> map = new HashMap<>();

				// The tag position indexes keyBeanList, the list the shown tags were built from in
				// setFlowData; after a mode switch whose reload failed it is still the old mode's.
				if (mExpressionOrModelText.getText().toString().equals("表情")) {

					map.put("title", keyBeanList.get(position).getName());

					mSearchText.setText(keyBeanList.get(position).getName());
					mSearchText.setSelection(mSearchText.length());

					// Setting the text also fires checkContent and queues a suggestion request.
					// The visibility calls after it hide the suggestion list that checkContent
					// just showed.
					displayData(true);
					mSearchListView.setVisibility(View.GONE);
					mTagFlowLayout.setVisibility(View.GONE);
					mHistoryList.setVisibility(View.GONE);

				} else if (mExpressionOrModelText.getText().toString().equals("模板")) {

					map.put("title", keyBeanList.get(position).getName());

					mSearchText.setText(keyBeanList.get(position).getName());
					mSearchText.setSelection(mSearchText.length());

					displayData(false);
					mSearchListView.setVisibility(View.GONE);
					mTagFlowLayout.setVisibility(View.GONE);
				}

				DroiAnalytics.onEvent(SearchActivity.this, eventId, map);
				MobclickAgent.onEvent(SearchActivity.this, eventId, map);

				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});

		mMySearchListAdapter = new MySearchListAdapter(mSearchList);
		mSearchListView.setAdapter(mMySearchListAdapter);
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// In "模板" mode displayData(true) still goes to the template branch, because
				// isPicture only matters in "表情" mode.
				mSearchText.setText(mSearchList.get(position));
				displayData(true);
			}
		});
	}

	private void changeText() {

		// Posted on the EditText, so the runnable runs on the main thread.
		mSearchText.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The hint cycles through the custom keys by modulo. With 3 keys and hintIndex = 4, index
				// 4 % 3 = 1 is shown. The runnable reposts itself every 3000 ms, so the rotation
				// continues while the view exists.
				mSearchText.setHint(mCustomKeyBeanList.get(hintIndex % mCustomKeyBeanList.size()).getCustomKey());
				hintIndex++;
				changeText();
			}
		}, 3000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setFlowData() {

		// Only keys whose status is true are fetched.
		final DroiCondition condition = DroiCondition.cond("status", "EQ", true);
		DroiQuery query = DroiQuery.Builder.newBuilder().query(KeyBean.class).where(condition).build();

		query.runQueryInBackground(new DroiQueryCallback<KeyBean>() {

			@Override
			public void result(List<KeyBean> list, DroiError droiError) {

				// The list is checked before droiError, so an empty result leaves the existing
				// tags, and the lists they were built from, unchanged.
				if (list != null && list.size() > 0 && droiError.isOk()) {
					expressionList.clear();
					modelList.clear();
					keyBeanList.clear();

					for (int i = 0; i < list.size(); i++) {

						if (list.get(i).getLocation() == 0) {
							expressionList.add(list.get(i));
						} else if (list.get(i).getLocation() == 1) {
							modelList.add(list.get(i));
						}

					}

					// If the label is neither mode, keyBeanList stays the cleared list and no tags
					// are shown.
					if (mExpressionOrModelText.getText().toString().equals("表情")) {

						keyBeanList = expressionList;

					} else if (mExpressionOrModelText.getText().toString().equals("模板")) {

						keyBeanList = modelList;
					}

					// Each tag is a fresh inflated row; hot keys also get the fire icon.
					mTagFlowLayout.setAdapter(new TagAdapter<KeyBean>(keyBeanList) {

						@Override
						public View getView(FlowLayout parent, int position, KeyBean keyBean) {

							LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_tagflowlayout, null);
							TextView textView = (TextView) linearLayout.findViewById(R.id.text);
							textView.setText(keyBean.getName());

							if (keyBean.isHot()) {
								ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image);
								imageView.setImageResource(R.drawable.ic_fire);
							}

							return linearLayout;
						}
					});
				}
			}
		});
	}

	private void setHistoryData() {

		// Re-read from storage on each call, so a mode switch shows the latest history.
		mHistoryListData = SPUtil.getSearchHistory(SearchActivity.this);

		// A new adapter is made on each call; the listeners below are also set again each time.
		mListAdapter = new MyListAdapter();

		// The footer is made and added once; setHistoryData runs again on every mode switch.
		if (item_listview_footer == null) {
			LinearLayout item_listview_footer_parent = (LinearLayout) getLayoutInflater().inflate(R.layout.item_search_list_footer, null);
			item_listview_footer = (TextView) item_listview_footer_parent.findViewById(R.id.text);
			mHistoryList.addFooterView(item_listview_footer_parent);
		}

		// The adapter is attached only when saved history exists. Otherwise the history list is
		// simply hidden.
		if (mHistoryListData != null && mHistoryListData.size() > 0) {
			mHistoryList.setVisibility(View.VISIBLE);

			if (mRelativeLayout != null) {
				mRelativeLayout.setVisibility(View.GONE);
			}

			mHistoryList.setAdapter(mListAdapter);
		} else {
			mHistoryList.setVisibility(View.GONE);
		}


		// A transparent selector removes the row highlight when a row is pressed.
		mHistoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));

		item_listview_footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The dialog's buttons are handled in MyOnClickListener under the confirm and
				// delete ids.
				displayDialog();

				if (mRelativeLayout != null) {
					mRelativeLayout.setVisibility(View.GONE);
				}

			}
		});

		mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The keyword is read from the tapped row's TextView, not from mHistoryListData.
				TextView textView = (TextView) view.findViewById(R.id.text);

				mSearchText.setText(textView.getText().toString());

				displayData(true);

			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void displayData(final boolean isPicture) {

		mDividerGridItemDecoration = new DividerGridItemDecoration(SearchActivity.this, R.drawable.shape_detail_divider);
		// Empty text sends control to the else branch, which shows the idle tags and history again
		// and runs no query.
		if (!TextUtils.isEmpty(mSearchText.getText().toString())) {
			findViewById(R.id.linear).setVisibility(View.GONE);
			mSearchListView.setVisibility(View.GONE);
			mHistoryList.setVisibility(View.GONE);
			mTagFlowLayout.setVisibility(View.GONE);
			mPicOrPacRelative.setVisibility(View.VISIBLE);
			// Moves the cursor to the end of the text.
			mSearchText.setSelection(mSearchText.getText().toString().length());

			// A row matches when any of key, title or pinyin contains the raw text. For "cat" this
			// gives key CONTAINS cat OR title CONTAINS cat OR pinyin CONTAINS cat. Unlike Request,
			// the text is not lowercased here.
			final DroiCondition cond1 = DroiCondition.cond("key", "CONTAINS", mSearchText.getText().toString());
			DroiCondition cond2 = DroiCondition.cond("title", "CONTAINS", mSearchText.getText().toString());
			DroiCondition cond3 = DroiCondition.cond("pinyin", "CONTAINS", mSearchText.getText().toString());
			final DroiCondition cond = cond1.or(cond2).or(cond3);

			if (mExpressionOrModelText.getText().toString().equals("表情") && isPicture) {

				mExpressionPicText.getPaint().setFakeBoldText(true);
				mExpressionPicText.setText("表情图片");
				mExpressionPicText.setBackgroundResource(R.drawable.ic_xiahua);

				mExpressionPacText.getPaint().setFakeBoldText(false);
				mExpressionPacText.setText("表情包");
				mExpressionPacText.setBackground(null);

				mSearchRecycler.setVisibility(View.GONE);
				mSearchGrid.setVisibility(View.VISIBLE);

				DroiQuery query = DroiQuery.Builder.newBuilder().query(PictureBean.class).where(cond).build();
				query.runQueryInBackground(new DroiQueryCallback<PictureBean>() {

					@Override
					public void result(List<PictureBean> list, DroiError droiError) {

						// The list is cleared before the error check, but notifyDataSetChanged
						// runs only when the query succeeds.
						mFileList.clear();

						if (droiError.isOk()) {

							for (int i = 0; i < list.size(); i++) {

								// Only rows whose status is true are shown; the grid gets their
								// file URLs.
								if (list.get(i).isStatus()) {
									mFileList.add(list.get(i).getFileUrl());
								}
							}

							Log.d("ttt", "" + mFileList);
							mMyGridAdapter.notifyDataSetChanged();
						}
					}
				});
			} else if (mExpressionOrModelText.getText().toString().equals("表情") && !isPicture) {

				// Collections are shown in the recycler, so the grid and its empty view are
				// hidden.
				mSearchRecycler.setVisibility(View.VISIBLE);
				mSearchGrid.setVisibility(View.GONE);
				mRelativeLayout.setVisibility(View.GONE);

                mExpressionPicText.getPaint().setFakeBoldText(false);
				mExpressionPicText.setText("表情图片");
				mExpressionPicText.setBackground(null);

                mExpressionPacText.getPaint().setFakeBoldText(true);
				mExpressionPacText.setText("表情包");
				mExpressionPacText.setBackgroundResource(R.drawable.ic_xiahua);

				DroiQuery query = DroiQuery.Builder.newBuilder().query(CollectBean.class).where(cond).build();
				query.runQueryInBackground(new DroiQueryCallback<CollectBean>() {

					@Override
					public void result(List<CollectBean> list, DroiError droiError) {

						mCollectionList.clear();

						if (droiError.isOk()) {
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).isStatus()) {
									mCollectionList.add(list.get(i));
								}
							}

							// A successful reply replaces the recycler adapter; a failed one
							// leaves the old adapter in place.
							setAdapter();

						}
					}
				});

			} else if (mExpressionOrModelText.getText().toString().equals("模板")) {

				mSearchRecycler.setVisibility(View.GONE);
				mSearchGrid.setVisibility(View.VISIBLE);
				// Templates have no picture/pack split, so the sub-tab bar is hidden.
				mPicOrPacRelative.setVisibility(View.GONE);

				DroiQuery query = DroiQuery.Builder.newBuilder().query(ModelBean.class).where(cond).build();
				query.runQueryInBackground(new DroiQueryCallback<ModelBean>() {

					@Override
					public void result(List<ModelBean> list, DroiError droiError) {

						mFileList.clear();

						if (droiError.isOk()) {
							for (int i = 0; i < list.size(); i++) {

								if (list.get(i).isStatus()) {
									mFileList.add(list.get(i).getFileUrl());
								}
							}

							mMyGridAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		} else {
			mSearchGrid.setVisibility(View.GONE);
			mSearchRecycler.setVisibility(View.GONE);
			mRelativeLayout.setVisibility(View.GONE);

			mHistoryList.setVisibility(View.VISIBLE);
			mTagFlowLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setAdapter() {
		// A new adapter is made on each result. EmptyWrapper shows view_empty_home when
		// mCollectionList is empty.
		mRecyclerAdapter = new HomeRecyclerViewAdapter(SearchActivity.this, mCollectionList);
		emptyWrapper = new EmptyWrapper(mRecyclerAdapter);
		emptyWrapper.setEmptyView(R.layout.view_empty_home);
		mSearchRecycler.setAdapter(emptyWrapper);
	}

	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {

				case R.id.expression_or_model:
					displayPopupWindow();
					break;
				case R.id.clean:
					// Clearing the text restores the idle screen and reloads the tags and history.
					// Setting "" also runs checkContent's empty branch, so no suggestion request
					// is queued.
					mSearchText.setText("");
					mCleanImage.setVisibility(View.INVISIBLE);
					mDeleteOrSearchText.setText("取消");
					mSearchRecycler.setVisibility(View.GONE);
					mSearchGrid.setVisibility(View.GONE);
					mPicOrPacRelative.setVisibility(View.GONE);

					findViewById(R.id.linear).setVisibility(View.VISIBLE);
					mTagFlowLayout.setVisibility(View.VISIBLE);

					setFlowData();
					mHistoryList.setVisibility(View.VISIBLE);
					mRelativeLayout.setVisibility(View.GONE);

					// mListAdapter reads the field, so notifying after this assignment shows the
					// re-read rows.
					mHistoryListData = SPUtil.getSearchHistory(SearchActivity.this);
					if (mHistoryListData != null) {
						mListAdapter.notifyDataSetChanged();
					}

					break;
				case R.id.delete_or_search:

					// The label, kept by checkContent, picks the action: "取消" closes the screen
					// and "搜索" runs a search.
					if (mDeleteOrSearchText.getText().toString().equals("取消")) {
						finish();
					} else if (mDeleteOrSearchText.getText().toString().equals("搜索")) {
						final String text = mSearchText.getText().toString();

						// History is saved on the main thread before the remote counter update
						// starts.
						SPUtil.addSearchHistory(SearchActivity.this, text);

						// runQuery blocks, so the counter update runs on its own thread.
						// displayData below does not wait for it.
						new Thread(new Runnable() {
							@Override
							public void run() {

								DroiCondition condition = DroiCondition.cond("customKey", "EQ", text);
								DroiQuery query = DroiQuery.Builder.newBuilder()
										.query(CustomKeyBean.class)
										.where(condition)
										.build();

								DroiError error = new DroiError();
								List<CustomKeyBean> result = query.runQuery(error);

								// The first matching row has its count raised: a key found with
								// searchNumber 4 is saved with 5. When no row matches, a new row
								// is saved with count 1.
								if (result != null && result.size() > 0) {

									CustomKeyBean customKeyBean = result.get(0);
									int searchNumber = customKeyBean.getSearchNumber();
									searchNumber++;
									customKeyBean.setSearchNumber(searchNumber);
									customKeyBean.save();
								} else {
									CustomKeyBean customKeyBean = new CustomKeyBean();
									customKeyBean.setCustomKey(text);
									customKeyBean.setSearchNumber(1);
									customKeyBean.save();
								}

							}
						}).start();

						displayData(true);
					}

					break;
				case R.id.expressionPic:
					displayData(true);
					break;
				case R.id.expressionPac:
					displayData(false);
					break;
				case R.id.confirm:

					// Confirm clears stored history and hides the list; the dialog's dim is undone
					// by setWindowAlpha(1f).
					mDialog.dismiss();
					SPUtil.cleatSearchHistory(SearchActivity.this);
					mHistoryList.setVisibility(View.GONE);
					mRelativeLayout.setVisibility(View.GONE);
					setWindowAlpha(1f);

					break;
				// Cancel closes the dialog and keeps the history.
				case R.id.delete:
					mDialog.dismiss();
					setWindowAlpha(1f);
					break;
				case R.id.popup_expression:
					// The new label is the mode that later setFlowData, Request and displayData
					// calls read, so it is set before the reload.
					mExpressionOrModelText.setText("表情");
					mPicOrPacRelative.setVisibility(View.GONE);
					mSearchRecycler.setVisibility(View.GONE);
					mSearchGrid.setVisibility(View.GONE);
					setFlowData();
					setHistoryData();

					// Dismissing also fires the popup's OnDismissListener, which sets the alpha to
					// 1 as well.
					mPopupWindow.dismiss();
					setWindowAlpha(1f);
					break;
				case R.id.popup_module:
					mExpressionOrModelText.setText("模板");
					mPicOrPacRelative.setVisibility(View.GONE);
					mSearchRecycler.setVisibility(View.GONE);
					mSearchGrid.setVisibility(View.GONE);
					setFlowData();
					setHistoryData();

					mPopupWindow.dismiss();
					setWindowAlpha(1f);
					break;
			}
		}
	}

	/**
	 * Image grid that shows one URL per cell from the list it was given.
	 */
	class MyGridAdapter extends BaseAdapter {

		ArrayList<String> mList = new ArrayList<>();

		public MyGridAdapter(ArrayList<String> list) {

			Log.d("ttt", "" + list);

			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			// A new holder is made on each call, but a recycled view's stored holder replaces it.
			ViewHolder holder = new ViewHolder();

			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_simple_imageview, null);
				// The tag is set before the holder is filled; both refer to the same object, so
				// the recycled view gets the filled holder.
				view.setTag(holder);
				holder.mImageView = (ImageView) view.findViewById(R.id.imageview);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Cells are square, a third of the screen width less 64 dp. At 1080 px wide with 64 dp
			// equal to 192 px, each side is (1080 − 192) / 3 = 296 px.
			lp.height = lp.width = (UIUtils.getWidth(SearchActivity.this) - UIUtils.dip2Px(SearchActivity.this, 64)) / 3;
			holder.mImageView.setLayoutParams(lp);

			int paddingWidth = UIUtils.dip2Px(SearchActivity.this, 1);
			holder.mImageView.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);

			// The loading drawable serves both as placeholder and as error image.
			Glide.with(SearchActivity.this).load(mList.get(position)).placeholder(R.drawable.ic_default_rect_loading).error(R.drawable.ic_default_rect_loading).into(holder.mImageView);

			return view;
		}

		class ViewHolder {
			ImageView mImageView;
		}
	}

	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Counting also sets the footer: it is visible whenever the history list is non-null,
			// even when empty.
			int count = 0;

			if (mHistoryListData != null) {
				item_listview_footer.setVisibility(View.VISIBLE);
				count = mHistoryListData.size();
			} else {
				item_listview_footer.setVisibility(View.GONE);
			}

			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			ViewHolder holder = new ViewHolder();

			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_search_list, null);
				view.setTag(holder);
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.textView = (TextView) view.findViewById(R.id.text);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.imageView.setBackgroundResource(R.drawable.ic_history);
			// Rows come straight from mHistoryListData, so the position must be within the size
			// getCount returned.
			holder.textView.setText(mHistoryListData.get(position).toString());

			return view;
		}

		class ViewHolder {
			ImageView imageView;
			TextView textView;
		}
	}
	class MySearchListAdapter extends BaseAdapter {

		List<String> mList;

		public MySearchListAdapter(List<String> list) {
			this.mList = list;
		}

		@Override
		public int getCount() {

			int count = 0;

			// Counting has side effects: a non-empty list hides the tags and history with
			// INVISIBLE, so they keep their space; an empty list hides the grid's empty view.
			if (mList != null && mList.size() > 0) {
				mTagFlowLayout.setVisibility(View.INVISIBLE);
				mHistoryList.setVisibility(View.INVISIBLE);
				count = mList.size();
			} else {
				mRelativeLayout.setVisibility(View.GONE);
			}

			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			ViewHolder holder = new ViewHolder();

			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_search_listview, null);
				view.setTag(holder);
				holder.textView = (TextView) view.findViewById(R.id.text);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.textView.setText(mList.get(position));

			return view;
		}

		class ViewHolder {
			TextView textView;
		}
	}

	private void displayPopupWindow() {

		// The popup and its two entries are built once and reused; the settings and listeners
		// below are applied on each show.
		if (mPopupWindow == null) {

			LinearLayout linearlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_window_search, null);
			mPopupWindow = new PopupWindow(linearlayout, UIUtils.dip2Px(this, 100), UIUtils.dip2Px(this, 98));

			mPopExpText = (TextView) linearlayout.findViewById(R.id.popup_expression);
			mPopModText = (TextView) linearlayout.findViewById(R.id.popup_module);

		}

		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});

		// The popup drops down under the search bar while the window behind it is dimmed to 0.2.
		mPopupWindow.showAsDropDown(mSearchRelative);
		setWindowAlpha(0.2f);

		mPopExpText.setOnClickListener(myOnClickListener);
		mPopModText.setOnClickListener(myOnClickListener);
	}

	private void displayDialog() {

		// A new dialog is built on each call. It cannot be cancelled, so only its two buttons
		// close it, and both restore the alpha.
		mDialog = new Dialog(this, R.style.dialog_search);
		mDialog.setContentView(R.layout.dialog_search_activity);
		mDialog.setCancelable(false);
		mDialog.show();

		mTextConfirm = (TextView) mDialog.findViewById(R.id.confirm);
		mTextDelete = (TextView) mDialog.findViewById(R.id.delete);

		mTextConfirm.setOnClickListener(myOnClickListener);
		mTextDelete.setOnClickListener(myOnClickListener);

		setWindowAlpha(0.2f);
	}

	private void checkContent(CharSequence s) {

		// Empty text queues no request, so any pending request can still run.
		if (TextUtils.isEmpty(s)) {
			mCleanImage.setVisibility(View.INVISIBLE);
			mDeleteOrSearchText.setText("取消");

		} else {
			mCleanImage.setVisibility(View.VISIBLE);
			mDeleteOrSearchText.setText("搜索");
			// A search hides the suggestions; typing shows them again.
			mSearchListView.setVisibility(View.VISIBLE);
			//开始搜索数据
			if(mSearchHandler.hasMessages(REQUEST)) {
				mSearchHandler.removeMessages(REQUEST);
			}
			Message msg = Message.obtain(mSearchHandler, REQUEST);
			// The keyword is lowercased before matching.
			Request request = new Request(s.toString().toLowerCase());
			msg.obj = request;
			mSearchHandler.sendMessageDelayed(msg, 500);
		}
	}

	private void setWindowAlpha(float alpha) {

		// Applies alpha to the whole activity window: 0.2 dims it behind the popup or dialog, and
		// 1f restores it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * Builds the suggestion list for one keyword. It matches title, key or pinyin against the
	 * keyword using CONTAINS. It is executed by mSearchHandler rather than started as a thread;
	 * its queries run in the background and their replies come back on the main thread, where
	 * only the replies of the latest request are used.
	 */
	private class Request implements Runnable{

		private String mKeyword;

		public Request(String keyword) {
			mKeyword = keyword;
		}

		@Override
		public void run() {

			// Set when run, not when created, so the last request run is the only one whose
			// replies are used.
			mLatestRequest = this;
			final DroiCondition condition = DroiCondition.cond("title", "CONTAINS", mKeyword).
					or(DroiCondition.cond("key", "CONTAINS", mKeyword)).
					or(DroiCondition.cond("pinyin", "CONTAINS", mKeyword));

			// The mode is read when the request runs, 500 ms after typing, not when the text
			// changed.
			if(mExpressionOrModelText.getText().toString().equals("表情")) {

				DroiQuery query = DroiQuery.Builder.newBuilder()
						.query(CollectBean.class)
						.where(condition)
						.build();
				query.runQueryInBackground(new DroiQueryCallback<CollectBean>() {
					@Override
					public void result(List<CollectBean> result, DroiError error) {
						if(mLatestRequest != Request.this) {
							return;
						}
						// Only the first reply clears the list; the later picture reply appends to
						// it.
						mSearchList.clear();
						if(error.isOk() && result != null && result.size() > 0 && !mKeyword.equals("")) {
							for(int i = 0; i < result.size(); i++) {
								String title = result.get(i).getTitle();
								String key = result.get(i).getKey();
								// A title is added if it is non-empty, and a key if it is
								// non-empty and differs from the title. A row with title "cat" and
								// key "cat" adds one entry; with key "kitty" it adds two. Rows are
								// not deduplicated against each other.
								if(title != null && !title.equals("")) {
									mSearchList.add(title);
								}
								if(key != null && !key.equals("") && !key.equals(title)) {
									mSearchList.add(key);
								}
							}
						}
						// The list view is told of each change to its list at once.
						mMySearchListAdapter.notifyDataSetChanged();

						// The picture query starts only after the collection reply, so picture
						// suggestions follow the collection ones.
						DroiQuery query1 = DroiQuery.Builder.newBuilder()
								.query(PictureBean.class)
								.where(condition)
								.build();
						query1.runQueryInBackground(new DroiQueryCallback<PictureBean>() {
							@Override
							public void result(List<PictureBean> result1, DroiError error1) {
								// Checked again, because a newer request may have run while this
								// query was pending.
								if(mLatestRequest != Request.this) {
									return;
								}
								if(error1.isOk() && result1 != null && result1.size() > 0 && !mKeyword.equals("")) {
									for(int i = 0; i < result1.size(); i++) {
										String title = result1.get(i).getTitle();
										String key = result1.get(i).getKey();
										if(title != null && !title.equals("")) {
											mSearchList.add(title);
										}
										if(key != null && !key.equals("") && !key.equals(title)) {
											mSearchList.add(key);
										}
									}
								}
								mMySearchListAdapter.notifyDataSetChanged();
							}
						});
					}
				});

			} else if(mExpressionOrModelText.getText().toString().equals("模板")) {

				DroiQuery query = DroiQuery.Builder.newBuilder()
						.query(ModelBean.class)
						.where(condition)
						.build();
				query.runQueryInBackground(new DroiQueryCallback<ModelBean>() {
					@Override
					public void result(List<ModelBean> result, DroiError error) {
						if(mLatestRequest != Request.this) {
							return;
						}
						mSearchList.clear();
						if(error.isOk() && result != null && result.size() > 0 && !mKeyword.equals("")) {
							for(int i = 0; i < result.size(); i++) {
								String title = result.get(i).getTitle();
								String key = result.get(i).getKey();
								if(title != null && !title.equals("")) {
									mSearchList.add(title);
								}
								if(key != null && !key.equals("") && !key.equals(title)) {
									mSearchList.add(key);
								}
							}
						}
						mMySearchListAdapter.notifyDataSetChanged();
					}
				});
			}
		}
	}

	/**
	 * This is a no-argument Handler created during construction, so it is bound to the activity's
	 * main looper. Request.run() is called directly inside handleMessage and only starts the
	 * suggestion queries.
	 */
	private Handler mSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only checkContent sends REQUEST messages, and each carries a Request as obj, so the
			// cast holds.
			Request request = (Request) msg.obj;
			request.run();
		}
	};
}
