/*
 * Lets the user build a text picture: choose or type a phrase, tint it, drag it over an image,
 * then save the composed container as a JPEG. The phrase list starts from a string array resource
 * and is replaced by a server query when that returns rows. The adapter, the list click and the
 * random button all read the same list field. The image's position and size are captured once
 * after the first layout and are used to keep the dragged text inside the image. Saving draws the
 * container into a bitmap, writes it under external storage, hands the file to Util.saveToCamera
 * and opens CompleteActivity with its path.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureWordsBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChunWenZiActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.combinetext)
    TextView mCombineTextView;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.colorList)
    ListView mColorList;
    MyAdapter mMyAdapter;
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.boldImage)
    ImageView mBoldImage;
    boolean isBold = false;
    /**
     * Unselected and selected swatch drawables; they are indexed by list position in the same
     * order as colors below.
     */
    int[] colorDrawableUnSelect = new int[]{R.drawable.black2, R.drawable.white2, R.drawable.blue2, R.drawable.red2,
            R.drawable.green2};
    int[] colorDrawableSelect = new int[]{R.drawable.black1, R.drawable.white1, R.drawable.blue1, R.drawable.red1,
            R.drawable.green1};
    /**
     * Accumulated drag offset of the text, clamped so the text stays inside the image.
     */
    private float mDx;
    private float mDy;
    /**
     * Number of scroll events seen, used to apply the move only on every fifth one.
     */
    private int count = 0;
    /**
     * Image bounds in parent coordinates, filled once by the global layout listener; they stay 0
     * until that runs.
     */
    private float imagePositionX;
    private float imagePositionY;
    private float imageWidth;
    private float imageHeight;
    int[] colors = new int[]{Color.BLACK, Color.WHITE, Color.BLUE, Color.RED, Color.GREEN};
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chun_wen_zi;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("DIY");
        setRightText("保存/分享");

        // The list is seeded from resources so phrases and the random button work before, or
        // without, the server reply.
        String[] picture_words = getResources().getStringArray(R.array.picture_words);
        for (int i = 0; i < picture_words.length; i ++) {
            PictureWordsBean pictureWordsBean = new PictureWordsBean(picture_words[i], true);
            mPictureWordsBeanList.add(pictureWordsBean);
        }

        mMyAdapter = new MyAdapter();
        mList.setAdapter(mMyAdapter);
        searchData();

        mImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the bounds are measured only at the first layout pass.
                mImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imagePositionX = mImage.getX();
                imagePositionY = mImage.getY();

                imageWidth = mImage.getWidth();
                imageHeight = mImage.getHeight();
            }
        });

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the edit box mirrors the text onto the overlay text view live.
                mCombineTextView.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    mCombineTextView.setVisibility(View.VISIBLE);
                    mCombineTextView.setText(mPictureWordsBeanList.get(position).getWords());
                    mEdit.setText(mPictureWordsBeanList.get(position).getWords());
                    // Puts the cursor at the end of the phrase just copied into the edit box.
                    mEdit.setSelection(mPictureWordsBeanList.get(position).getWords().length());
                }
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(this, new SimpleGestureListenerImpl());
        // Returning true consumes every event, including the down, which the gesture detector
        // needs in order to report scrolls.
        mCombineTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        MyColorAdapter myColorAdapter = new MyColorAdapter();
        mColorList.setAdapter(myColorAdapter);
        mColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildAt counts visible children, so index i matches position i only while all
                // five swatches are on screen.
                for (int i = 0; i < colorDrawableUnSelect.length; i++) {
                    if (i != position) {
                        ((ImageView) mColorList.getChildAt(i)).setImageResource(colorDrawableUnSelect[i]);
                    } else {
                        ((ImageView) mColorList.getChildAt(position)).setImageResource(colorDrawableSelect[position]);
                        Paint paint = mCombineTextView.getPaint();
                        // Position 1 is the white swatch; it draws the text as a black 2 px
                        // outline instead of a solid fill.
                        if(position == 1){
                            mCombineTextView.setTextColor(Color.BLACK);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(2); //设置线宽
                            paint.setAntiAlias(true); //设置画笔的锯齿效果
                            // Setting the same text again forces a redraw, since changing the
                            // paint alone does not.
                            mCombineTextView.setText(mCombineTextView.getText().toString());
                        }else{
                            mCombineTextView.setTextColor(colors[position]);
                            // Switching back to FILL undoes the outline style left by the white
                            // swatch.
                            paint.setStyle(Paint.Style.FILL);
                            paint.setAntiAlias(true); //设置画笔的锯齿效果
                            mCombineTextView.setText(mCombineTextView.getText().toString());
                        }
                    }
                }
            }
        });
        // Picks a random phrase from the current list; nextInt throws when the list is empty, so
        // this relies on the list holding at least one entry.
        mBoldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = mPictureWordsBeanList.size();
                Random random = new Random();
                int randomNumber = random.nextInt(size);
                String randomString = mPictureWordsBeanList.get(randomNumber).getWords();

                mCombineTextView.setText(randomString);
                mEdit.setText(randomString);
            }
        });
    }
    @Override
    public void onRightTextClick() {
        confirm(mContainer);
    }
    /**
     * Clamps current into [min, max], e.g. min -20, max 100, current 130 returns 100.
     */
    private float calPosition(float min, float max, float current) {
        if (current < min) {
            return min;
        } else if (current > max) {
            return max;
        } else {
            return current;
        }
    }
    /**
     * One row per swatch; there are five, taken from the unselected drawable array.
     */
    class MyColorAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return colorDrawableUnSelect.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ChunWenZiActivity.this).inflate(R.layout.item_imageview, null);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            ((ImageView) convertView).setImageResource(colorDrawableUnSelect[position]);
            return convertView;
        }
        class ViewHolder {
            ImageView mImageView;
        }
    }

    private class SimpleGestureListenerImpl extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The offset accumulates on every scroll event but is applied only on every fifth.
            count += 1;
            mDx -= distanceX;
            mDy -= distanceY;
            // Limits the offset so the text's left edge stays at or right of the image's left edge
            // and its right edge at or left of the image's right edge; e.g. image X 0, width 1000,
            // text X 300, width 200 gives a range of -300 to 500.
            mDx = calPosition(imagePositionX - mCombineTextView.getX(), imagePositionX + imageWidth - (mCombineTextView.getX() + mCombineTextView.getWidth()), mDx);
            mDy = calPosition(imagePositionY - mCombineTextView.getY(), imagePositionY + imageHeight - (mCombineTextView.getY() + mCombineTextView.getHeight()), mDy);
            // The accumulated offset is added to the current X and Y and not reset: the scroll
            // distances are measured in the text view's own coordinates, which shift as it moves,
            // so the sum stays the finger's offset from the point where it holds the text.
            if (count % 5 == 0){
                mCombineTextView.setX(mCombineTextView.getX() + mDx);
                mCombineTextView.setY(mCombineTextView.getY() + mDy);
            }

            // Returning true marks the scroll as handled.
            return true;
        }
    }
    /**
     * Read by both adapters' click handlers and the random button; searchData may swap in a new
     * list object.
     */
    List<PictureWordsBean> mPictureWordsBeanList = new ArrayList<PictureWordsBean>();
    private void searchData() {

        // Only phrases whose status field equals true are fetched.
        DroiCondition cond = DroiCondition.cond("status", "EQ", true);

        DroiQuery query = DroiQuery.Builder.newBuilder().query(PictureWordsBean.class).where(cond).build();
        query.runQueryInBackground(new DroiQueryCallback<PictureWordsBean>() {
            @Override
            public void result(List<PictureWordsBean> list, DroiError droiError) {
                // On error or an empty result the seeded resource list is kept.
                if (droiError.isOk() && list != null && list.size() > 0) {
                    mPictureWordsBeanList = list;
                    // The adapter reads the field on each call, so notifying is enough for it to
                    // see the new list.
                    mMyAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPictureWordsBeanList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ChunWenZiActivity.this).inflate(R.layout.item_textview, null);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            ((TextView) convertView).setText(mPictureWordsBeanList.get(position).getWords());

            return convertView;
        }

        class ViewHolder {
            TextView mTextView;
        }
    }

    public void confirm(View view) {
        // The file name is the current time in milliseconds plus ".jpg".
        String title = System.currentTimeMillis() + ".jpg";
        // Captures the container at its current size, so the saved picture includes the image and
        // the overlaid text where it was dragged.
        Bitmap bm = loadBitmapFromView(view);
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "biaoqingdaquan" + File.separator + "Diy" + File.separator + title;
        String path = Environment.getExternalStorageDirectory() + File.separator + "biaoqingdaquan" + File.separator + "Diy";
        File dir = new File(path);
        // mkdirs creates any missing parent folders in the path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The File built from filePath is used only to pre-create the file. The actual write goes
        // to filePath.
        File f = new File(filePath);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // JPEG at quality 100, written to filePath.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));
            Toast.makeText(this, "图片保存在/biaoqingdaquan/Diy 目录下", Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Util.saveToCamera(this, new File(filePath));
        Intent intent = new Intent(this, CompleteActivity.class);
        // CompleteActivity receives the saved file's path under the "filePath" key.
        intent.putExtra("filePath", filePath);
        startActivity(intent);

    }

    /**
     * Draws the view onto an ARGB_8888 bitmap of the same size; the view must already be laid out,
     * because createBitmap throws on a zero width or height.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }
}
