/*
 * Shows two pages in one container. The reply page lists past feedback and replies, loaded on
 * start, on swipe and after each successful send. The send page collects a contact, a text and
 * pictures. Picked pictures are copied into the cache and kept in images, which both ImageAdapter
 * and send read. The submit button opens the send page and back returns from it, both through
 * showSendPage; the feedback listeners then update the views directly.
 */
package com.ixvirex.sdk.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.sdk.DroiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen: the list of past feedback with their replies, and a page to send a new one
 * with a contact, a text and up to three pictures.
 */
public class DroiFeedbackActivity extends FragmentActivity {

    /**
     * onActivityResult acts only on this request code.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * The limit is kept by hiding the add cell once three pictures are picked; see
     * ImageAdapter.getCount.
     */
    private static final int MAX_IMAGES = 3;

    private ImageView submitButton;
    private View replyView;
    private View sendView;
    private View emptyLayout;
    private TextView emptyText;
    private SwipeRefreshLayout refreshLayout;
    private ReplyAdapter replyAdapter;
    private EditText contactEdit;
    private EditText contentEdit;
    private Button sendButton;
    private ImageAdapter imageAdapter;
    /**
     * Cleared after a successful send. send passes a copy, so removing a picture while a send runs
     * does not change what is sent.
     */
    private final ArrayList<File> images = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.droi_feedback_activity_layout);
        // 0 stands for no color set, so the layout's own background is kept.
        if (DroiFeedback.getTitleBarColor() != 0) {
            findViewById(R.id.droi_feedback_title_bar).setBackgroundColor(DroiFeedback.getTitleBarColor());
        }
        findViewById(R.id.droi_feedback_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitButton = (ImageView) findViewById(R.id.droi_feedback_submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendPage(true);
            }
        });

        ViewGroup container = (ViewGroup) findViewById(R.id.droi_feedback_container);
        LayoutInflater inflater = getLayoutInflater();
        // Both pages are inflated once and stay in the container. Switching only changes
        // visibility, so typed text and picked pictures survive it.
        replyView = inflater.inflate(R.layout.droi_feedback_reply_layout, container, false);
        sendView = inflater.inflate(R.layout.droi_feedback_send_layout, container, false);
        container.addView(replyView);
        container.addView(sendView);

        emptyLayout = replyView.findViewById(R.id.droi_feedback_empty_layout);
        emptyText = (TextView) replyView.findViewById(R.id.droi_feedback_no_reply);
        refreshLayout = (SwipeRefreshLayout) replyView.findViewById(R.id.droi_feedback_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReplies();
            }
        });
        replyAdapter = new ReplyAdapter();
        ((ListView) replyView.findViewById(R.id.droi_feedback_reply_item_contatiner)).setAdapter(replyAdapter);

        contactEdit = (EditText) sendView.findViewById(R.id.droi_feedback_contact);
        contentEdit = (EditText) sendView.findViewById(R.id.droi_feedback_content);
        imageAdapter = new ImageAdapter();
        GridView grid = (GridView) sendView.findViewById(R.id.droi_feedback_grid_view);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell opens the picker. It sits at index images.size() and exists
                // only while fewer than three are picked, so tapping a picture does nothing.
                if (position == images.size()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        sendButton = (Button) sendView.findViewById(R.id.droi_feedback_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Starts on the reply page with the spinner shown by hand, since this first load does not
        // come from a swipe.
        showSendPage(false);
        refreshLayout.setRefreshing(true);
        loadReplies();
    }

    private void showSendPage(boolean send) {
        sendView.setVisibility(send ? View.VISIBLE : View.GONE);
        replyView.setVisibility(send ? View.GONE : View.VISIBLE);
        submitButton.setVisibility(send ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the send page is shown, back returns to the reply page instead of closing the
        // screen.
        if (sendView.getVisibility() == View.VISIBLE) {
            showSendPage(false);
        } else {
            super.onBackPressed();
        }
    }

    private void loadReplies() {
        // Passes this activity as the context rather than relying on the one stored by init.
        DroiFeedback.impl(this).getFeedbackListAsync(new DroiFeedbackReplyListener() {
            @Override
            public void onResult(DroiError error, List<DroiFeedbackInfo> list) {
                // The spinner stops whatever the outcome. A null or empty list clears the rows,
                // and the text shown depends only on whether error is ok.
                refreshLayout.setRefreshing(false);
                replyAdapter.setItems(list);
                if (list == null || list.isEmpty()) {
                    emptyText.setText(error.isOk() ? R.string.droi_feedback_no_feedback_text
                            : R.string.droi_feedback_error_text);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void send() {
        // Trimming makes whitespace-only input count as empty, so it is refused with a toast
        // before any request.
        String contact = contactEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(this, R.string.droi_feedback_commit_contact_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.droi_feedback_content_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until the listener answers, so one text cannot be submitted
        // twice.
        sendButton.setEnabled(false);
        sendButton.setText(R.string.droi_feedback_commiting);
        DroiFeedback.impl(this).sendFeedback(contact, content, new ArrayList<File>(images),
                new DroiFeedbackSendListener() {
                    @Override
                    public void onReturned(DroiError error) {
                        sendButton.setEnabled(true);
                        sendButton.setText(R.string.droi_feedback_send_button_text);
                        if (error.isOk()) {
                            Toast.makeText(DroiFeedbackActivity.this, R.string.droi_feedback_commit_successful,
                                    Toast.LENGTH_SHORT).show();
                            // On success the text and pictures are cleared but the contact is
                            // kept. The screen then returns to the reply page and reloads it so
                            // the new entry shows.
                            contentEdit.setText("");
                            images.clear();
                            imageAdapter.notifyDataSetChanged();
                            showSendPage(false);
                            refreshLayout.setRefreshing(true);
                            loadReplies();
                        } else {
                            int text = R.string.droi_feedback_commit_failed;
                            // A picture upload failure gets its own message. 1070001, the code
                            // RestHelper sets for network and bad-response errors, gets the
                            // network message. Any other code gets the generic failure.
                            if (error.getCode() == DroiFeedbackError.UPLOAD_IMAGE_FAILED) {
                                text = R.string.droi_feedback_upload_image_failed;
                            } else if (error.getCode() == 1070001) {
                                text = R.string.droi_feedback_commit_failed_network;
                            }
                            Toast.makeText(DroiFeedbackActivity.this, text, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, adds nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file != null) {
                images.add(file);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The picked picture is copied into the cache so it can be sent as a file.
     */
    private File copyToCache(Uri uri) {
        // The name joins the current time in ms with the number of pictures so far, for example
        // droi_feedback_<ms>_2 for the third picture.
        File file = new File(getCacheDir(), "droi_feedback_" + System.currentTimeMillis() + "_" + images.size());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            FeedbackLog.e("DroiFeedbackActivity", "copy picture failed: " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private int thumbnailSize() {
        // A quarter of the screen width, for example 270 px on a 1080 px wide screen.
        return getResources().getDisplayMetrics().widthPixels / 4;
    }

    /**
     * The picked pictures, then an add button while fewer than three are picked.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // With 2 pictures there are 3 cells, the last one being the add cell. With 3 pictures
            // there are still 3 cells and no add cell.
            return images.size() < MAX_IMAGES ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated every time and convertView is not used, so each cell sets its
            // close button afresh.
            View view = getLayoutInflater().inflate(R.layout.droi_feedback_send_grid_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.droi_feedback_item_image);
            View close = view.findViewById(R.id.droi_feedback_item_close);
            if (position < images.size()) {
                DroiFeedback.getImageEngine().loadThumbnail(DroiFeedbackActivity.this, thumbnailSize(),
                        getResources().getDrawable(R.drawable.droi_feedback_image_default), image,
                        Uri.fromFile(images.get(position)));
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing at this cell's position shifts later pictures down by one.
                        // notifyDataSetChanged rebuilds all cells so their positions match the
                        // list again.
                        images.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                image.setImageResource(R.drawable.droi_feedback_add_pic_btn);
                close.setVisibility(View.GONE);
            }
            return view;
        }
    }

    private class ReplyAdapter extends BaseAdapter {
        private final List<DroiFeedbackInfo> items = new ArrayList<DroiFeedbackInfo>();

        /**
         * A null list leaves the rows empty.
         */
        void setItems(List<DroiFeedbackInfo> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every field, including the reply time's visibility, is set on
            // each bind to clear what the last item left.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.droi_feedback_reply_item, parent, false);
            DroiFeedbackInfo info = items.get(position);
            ((TextView) view.findViewById(R.id.droi_feedback_content_textview)).setText(info.getContent());
            ((TextView) view.findViewById(R.id.droi_feedback_create_time_textview)).setText(info.getCreateTime());
            TextView reply = (TextView) view.findViewById(R.id.droi_feedback_reply_textview);
            TextView replyTime = (TextView) view.findViewById(R.id.droi_feedback_reply_time_textview);
            if (TextUtils.isEmpty(info.getReply())) {
                reply.setText(R.string.droi_feedback_no_reply_text);
                replyTime.setVisibility(View.GONE);
            } else {
                // Shows the localized reply prefix followed by the reply text.
                reply.setText(getString(R.string.droi_feedback_reply_text) + info.getReply());
                replyTime.setText(info.getReplyTime());
                replyTime.setVisibility(View.VISIBLE);
            }
            final ArrayList<String> urls = info.getImageList();
            GridView grid = (GridView) view.findViewById(R.id.droi_feedback_imageview);
            // getImageList must not return null here. A new adapter and click listener are set on
            // each bind because a reused row may belong to another item.
            grid.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
            grid.setAdapter(new ReplyImageAdapter(urls));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // Opens a pager at the tapped index over all pictures of this feedback.
                    ImagePagerFragment.newInstance(pos, urls).show(getSupportFragmentManager(), "droi_feedback_image");
                }
            });
            return view;
        }
    }

    private class ReplyImageAdapter extends BaseAdapter {
        private final List<String> urls;

        ReplyImageAdapter(List<String> urls) {
            // Keeps the given list itself, so it reflects that item's pictures.
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.droi_feedback_reply_grid_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.droi_feedback_item_image);
            // Each entry is parsed as a URI and handed to the image engine at thumbnail size, with
            // the default picture passed along.
            DroiFeedback.getImageEngine().loadThumbnail(DroiFeedbackActivity.this, thumbnailSize(),
                    getResources().getDrawable(R.drawable.droi_feedback_image_default), image,
                    Uri.parse(urls.get(position)));
            return view;
        }
    }
}
