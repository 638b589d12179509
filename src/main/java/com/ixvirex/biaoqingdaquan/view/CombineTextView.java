/*
 * A movable text sticker: a text view framed by a delete image and a zoom handle. The constructor
 * inflates the layout and applies text, color and size from XML. It wires the delete image to a
 * caller-supplied listener, and the zoom handle to a touch handler that resizes both the text and
 * this view on each move. Styling methods change the text paint and then reset the text so it is
 * redrawn, and setCombineVisibility toggles the delete and zoom images. lastX and lastY carry the
 * touch-down point across the events of one drag.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.util.UIUtils;

public class CombineTextView extends RelativeLayout {
    private ImageView mDeleteImage;
    private TextView mText;
    /**
     * The inflate call attaches to this, so mView is this view; its layout params and position are
     * this view's own.
     */
    View mView;
    private ImageView mZoomImage;
    /**
     * Drag distance since touch-down in pixels, measured in the zoom handle's coordinates and
     * recomputed on each move.
     */
    private int offsetX;
    private int offsetY;
    int lastX = 0;
    int lastY = 0;
    DeleteClickListener mDeleteClickListener;

    public void setCustomText(CharSequence text) {
        this.mText.setText(text);
    }

    public CombineTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mView = LayoutInflater.from(context).inflate(R.layout.combinetextview, this, true);
        this.mDeleteImage = (ImageView) this.mView.findViewById(R.id.deleteImage);
        this.mText = (TextView) this.mView.findViewById(R.id.text);
        this.mZoomImage = (ImageView) this.mView.findViewById(R.id.zoomImage);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombineTextView);
        if (typedArray != null) {
            String text = typedArray.getString(R.styleable.CombineTextView_ctvText);
            this.mText.setText(text);

            // getColor reads a literal color or a color resource; when the attribute is missing
            // the default Color.BLACK is passed to setTextColor.
            int customTextColor = typedArray.getColor(R.styleable.CombineTextView_ctvTextColor, Color.BLACK);
            this.mText.setTextColor(customTextColor);

            // getDimension reads a literal size or a dimension resource in pixels; when the
            // attribute is missing the default is 27 scaled pixels.
            float customTextSize = typedArray.getDimension(R.styleable.CombineTextView_ctvTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27, getResources().getDisplayMetrics()));
            // The size is already in pixels, so it is passed with COMPLEX_UNIT_PX to avoid being
            // scaled a second time.
            this.mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, customTextSize);
        }

        typedArray.recycle();
        mDeleteImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDeleteClickListener must be called before the delete image is clicked,
                // because the click calls the field directly.
                mDeleteClickListener.delete();
            }
        });

        // Dragging the zoom handle resizes the text and the whole view
        mZoomImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the down point is stored; each later move measures its offset from
                        // it, not from the previous move.
                        lastX = touchX;
                        lastY = touchY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Room left before this view's right edge reaches 210 dip from the
                        // parent's left; e.g. if 210 dip is 420 px, a 300 px wide view at left 60
                        // has 60 px to grow.
                        int MAX_WIDTH = UIUtils.dip2Px(context, 210.0)
                                - mView.getWidth() - mView.getLeft();
                        int MAX_HEIGHT = UIUtils.dip2Px(context, 210.0)
                                - mView.getHeight() - mView.getTop();

                        offsetX = touchX - lastX;
                        offsetY = touchY - lastY;

                        // An offset beyond the room is dropped to 0, not cut to the limit: with 60
                        // px of room, an 80 px drag leaves the width unchanged.
                        if (offsetX > MAX_WIDTH) {
                            offsetX = 0;
                        }

                        if (offsetY > MAX_HEIGHT) {
                            offsetY = 0;
                        }

                        int minSize_text = UIUtils.dip2Px(context, 22.0);
                        int minSize_view = UIUtils.dip2Px(context, 44.0);

                        int textWidth = mText.getWidth() + offsetX;

                        int textHeight = mText.getHeight() + offsetY;

                        // Shrinking stops at 22 dip for the text and 44 dip for the view; e.g. a
                        // -200 px drag on a 100 px wide text gives -100, which is raised to the
                        // minimum.
                        if (textWidth < minSize_text) {
                            textWidth = minSize_text;
                        }

                        if (textHeight < minSize_text) {
                            textHeight = minSize_text;
                        }

                        LayoutParams param_text = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);

                        param_text.width = textWidth;
                        param_text.height = textHeight;
                        param_text.setMargins(UIUtils.dip2Px(context, 11.0),
                                UIUtils.dip2Px(context, 11.0),
                                -UIUtils.dip2Px(context, 11.0),
                                UIUtils.dip2Px(context, 11.0));

                        mText.setLayoutParams(param_text);

                        // The view grows by the same offset as the text, with its own 44 dip
                        // floor.
                        int viewWidth = getWidth() + offsetX;
                        int viewHeight = getHeight() + offsetY;

                        if (viewWidth < minSize_view) {
                            viewWidth = minSize_view;
                        }

                        if (viewHeight < minSize_view) {
                            viewHeight = minSize_view;
                        }

                        LayoutParams param_view = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);

                        // Pinning to the parent's top-left with the current left and top as
                        // margins keeps the view in place while its size changes.
                        param_view.addRule(ALIGN_PARENT_TOP);
                        param_view.addRule(ALIGN_PARENT_LEFT);
                        param_view.width = viewWidth;
                        param_view.height = viewHeight;
                        param_view.setMargins(mView.getLeft(), mView.getTop(),
                                0, 0);

                        mView.setLayoutParams(param_view);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the down event, so the handle keeps receiving the move
                // events of the drag.
                return true;
            }
        });

    }

    public void setCustomColor(int color) {
        TextPaint paint = this.mText.getPaint();
        // White is drawn as a black outline stroke 2 px wide instead of a white fill; any other
        // color becomes a solid fill in that color.
        if (color == Color.WHITE) {
            this.mText.setTextColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0F);
            paint.setAntiAlias(true);
            // Setting the same text again makes the view redraw with the changed paint.
            this.mText.setText(this.mText.getText().toString());
        } else {
            this.mText.setTextColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            this.mText.setText(this.mText.getText().toString());
        }
    }

    public void setCustomFakeBoldText(boolean isBoldText) {
        // Fake bold is set on the paint, not through the text, so the text is reset to redraw it.
        this.mText.getPaint().setFakeBoldText(isBoldText);
        this.mText.setText(this.mText.getText().toString());
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.mDeleteClickListener = deleteClickListener;
    }

    public interface DeleteClickListener {
        void delete();
    }

    public void setCombineVisibility(boolean isVisibility) {
        if (isVisibility) {
            this.mDeleteImage.setVisibility(View.VISIBLE);
            // When shown, the delete and zoom images appear with a gray-blue frame; when hidden
            // they become INVISIBLE, keeping their space, and the frame turns white.
            this.mText.setBackgroundResource(R.drawable.shape_no_center_grayblue_frame_0r);
            this.mZoomImage.setVisibility(View.VISIBLE);
        } else {
            this.mDeleteImage.setVisibility(INVISIBLE);
            this.mText.setBackgroundResource(R.drawable.shape_no_center_white_frame_0r);
            this.mZoomImage.setVisibility(INVISIBLE);
        }
    }
}
