/*
 * One row of the SMS-guard timeline list. bind fills the views from a SmsGuardMessage held in
 * mItem, and onClick handles the reply, send, expand, burn-cancel and delete clicks.
 * onLayoutInitFinished looks up every view and attaches the listeners, so the fields stay null
 * until it runs. A burning message counts down through one runnable posted on a main-looper
 * handler, and the row is deleted from the provider at zero. A reply is saved once to the reply
 * provider and then sent as a multipart SMS, with one broadcast intent per part.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.service.smsguard.SmsGuardSenderReceiver;
import com.zenralix.epayguard.service.smsguard.provider.ReplyUris;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.widget.AlertDialogBuilder;
import com.zenralix.epayguard.ui.widget.TimeLineListItem;

import java.util.ArrayList;
import java.util.LinkedList;

public class SmsGuardListItem extends TimeLineListItem implements View.OnClickListener {
    private View mBurnView;
    TextView mBurnTextView;
    private Button mBurnCancelButton;
    private ImageView mMerchantIconView;
    private TextView mPhoneNumberView;
    private ImageView mSecurityIconView;
    ImageView mFavoriteIcon;
    private TextView mDateView;
    private TextView mContentView;
    private View mSendContainer;
    private Button mReplyButton;
    private View mReplyEditContainer;
    private EditText mReplyEditText;
    private Button mSendButton;
    private LinearLayout mReplyContainer;
    /**
     * Message currently shown. bind compares the incoming message with it to decide whether to
     * redraw, and the package's listeners read it.
     */
    SmsGuardMessage mItem;
    SmsGuardItemListener mListener;
    /**
     * Line count captured on the first bind in edit mode. A value of -1 means none has been
     * captured yet, and leaving edit mode resets it to -1.
     */
    private int mContentViewLineCount = -1;
    /**
     * List position from the last bind, or -1 before the first bind.
     */
    int mPosition = -1;
    private boolean isEditMode = false;
    /**
     * Created on the main looper, so countdown ticks run on the UI thread.
     */
    private Handler mHandler;
    private InputMethodManager mInputMethodManager;
    private CheckBox mItemCheckbox;
    private LinearLayout mItemContent;
    /**
     * Milliseconds left before the burning message is deleted. bind sets it, and
     * postUpdateBurnTimeRunnable reads it to pick the next delay.
     */
    long mRemainTime;
    private View mExpandView;
    /**
     * Toggled by showExpandView and reset to false when a different message is bound.
     */
    private boolean isExpandViewShowing = false;
    private TextView mFavoriteButton;
    private View mDeleteSmsButton;

    public SmsGuardListItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mHandler = new Handler(context.getMainLooper());
        mInputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Adds one ReplyListItem per SmsReplyRecord at full width. It returns false only when parent
     * or replies is null, so an empty list returns true and the container stays visible with no
     * replies added.
     */
    private boolean bindReply(ViewGroup parent, LinkedList replies) {
        if (parent != null && replies != null) {
            for (int i = 0; i < replies.size(); i++) {
                ReplyListItem item = new ReplyListItem(getContext());
                SmsReplyRecord record = (SmsReplyRecord) replies.get(i);
                item.bind(record);
                parent.addView(item, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            return true;
        }
        return false;
    }


    /**
     * Deletes this message's row from the SMS provider by _id. The countdown calls it once no time
     * is left.
     */
    final void deleteMessage() {
        getContext().getContentResolver().delete(SmsUris.smsUri, "_id=" + mItem.id, null);
    }

    final void deleteSms() {
        ContentResolver resolver = getContext().getContentResolver();
        resolver.delete(SmsUris.smsUri, "_id="
                + mItem.id, null);
    }

    /**
     * Closes the soft keyboard for the view's window. It does nothing when the manager or the view
     * is null.
     */
    private void hideInputMethod(View view) {
        if (mInputMethodManager != null && view != null) {
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Schedules the next countdown tick: after a full second when at least 1000 ms remain,
     * otherwise after just the remainder. At zero it deletes the row and hides the banner. For
     * example, 2500 ms schedules a tick in 1000 ms, 400 ms a tick in 400 ms, and 0 deletes at
     * once.
     */
    final void postUpdateBurnTimeRunnable() {
        if (mRemainTime >= 1000) {
            mHandler.postDelayed(mUpdateBurnTextRunnable, 1000);
        } else {
            if (mRemainTime <= 0) {
                deleteMessage();
                mBurnView.setVisibility(GONE);
            } else {
                mHandler.postDelayed(mUpdateBurnTextRunnable, mRemainTime);
            }
        }
    }

    // Keeps the first child and removes all reply views after it.
    private void removeReplyContainerChildren() {
        while (1 < mReplyContainer.getChildCount()) {
            mReplyContainer.removeViewAt(1);
        }
    }

    /**
     * Inserts the reply linked to smsId, with the body stored as bytes in the platform default
     * charset, the current time and status 1. It returns the new row's Uri, which the send path
     * sets as the data of every part's broadcast intent.
     */
    private Uri saveReplyToDb(String smsBody, long smsId) {
        ContentValues values = new ContentValues();

        values.put("body", smsBody.getBytes());
        values.put("sms_id", smsId);
        values.put("date", System.currentTimeMillis());
        values.put("status", 1);

        ContentResolver resolver = getContext().getContentResolver();
        return resolver.insert(ReplyUris.replyUri, values);
    }

    /**
     * Asks before deleting this message. OK goes to ItemDeleteConfirmListener and Cancel to
     * DismissClickListener.
     */
    private void showDeleteDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setTitle(R.string.smsguard_remind_dialog_title);
        builder.setMessage(R.string.smsguard_delete_dialog_content);
        builder.setPositiveButton(R.string.ok, new ItemDeleteConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
        builder.create().show();
    }

    /**
     * Writes 0 into this row's burn_time column. The burn-cancel click calls it after stopping the
     * in-memory countdown.
     */
    private void updateBurnTime() {
        ContentValues values = new ContentValues(1);
        values.put("burn_time", 0);
        getContext().getContentResolver().update(SmsUris.smsUri, values, "_id=" + mItem.id, null);
    }

    /**
     * Sets the favorite button's label and left drawable from mItem.favorite. showExpandView calls
     * it on every toggle so the button matches the current flag.
     */
    final void updateFavorite() {
        if (mItem.favorite) {
            mFavoriteButton.setText(R.string.smsguard_favorite_on);
            mFavoriteButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_favorite_icon_checked), null, null, null);
        } else {
            mFavoriteButton.setText(R.string.smsguard_favorite_off);
            mFavoriteButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_favorite_icon_normal), null, null, null);
        }
    }

    /**
     * Switches between the reply button and the reply editor. Showing the editor fills it with
     * text; hiding it brings back the button and closes the keyboard for the editor.
     */
    private void updateSendContainer(boolean showEditor, String text, boolean focus) {
        if (showEditor) {
            mReplyButton.setVisibility(GONE);
            mReplyEditContainer.setVisibility(VISIBLE);
            mReplyEditText.setText(text);
        } else {
            mReplyButton.setVisibility(VISIBLE);
            mReplyEditContainer.setVisibility(GONE);
            hideInputMethod(mReplyEditText);
        }
    }

    public void bind(SmsGuardMessage message, int position, boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (message != null) {
            mPosition = position;
            if (isEditMode) {
                // The count is captured only while it is -1, so the first measured line count
                // survives later binds in edit mode. For example, a body shown on 4 lines stays
                // capped at 4 while editing.
                if (mContentViewLineCount < 0) {
                    mContentViewLineCount = mContentView.getLineCount();
                }
                mContentView.setMaxLines(mContentViewLineCount);
                mItemCheckbox.setVisibility(VISIBLE);
                mExpandView.setVisibility(GONE);
            } else {
                // Leaving edit mode clears the captured count and lifts the line cap.
                mContentViewLineCount = -1;
                mContentView.setMaxLines(Integer.MAX_VALUE);
                mItemCheckbox.setVisibility(GONE);
            }
            // The full rebind runs only for a message that is not equal to mItem. Binding the same
            // message again keeps its countdown, expand state and reply views.
            if (!message.equals(mItem)) {
                // A tick still pending for the previous message would delete this one at zero.
                mHandler.removeCallbacks(mUpdateBurnTextRunnable);
                isExpandViewShowing = false;
                mExpandView.setVisibility(GONE);
                mItem = message;
                mPosition = position;
                mMerchantIconView.setImageBitmap(message.merchantIcon);
                mPhoneNumberView.setText(message.address);
                // securityLevel is used directly as a drawable resource id; a value of 0 or less
                // hides the icon.
                if (message.securityLevel > 0) {
                    mSecurityIconView.setVisibility(VISIBLE);
                    mSecurityIconView.setImageResource(message.securityLevel);
                } else {
                    mSecurityIconView.setVisibility(GONE);
                }
                if (mItem.favorite) {
                    mFavoriteIcon.setVisibility(VISIBLE);
                } else {
                    mFavoriteIcon.setVisibility(GONE);
                }
                mDateView.setText(message.dateText);
                mContentView.setText(message.body);

                // Reply controls appear only when merchantDetail is set, because the reply button
                // pre-fills the editor with it.
                if (message.merchantDetail != null) {
                    mSendContainer.setVisibility(VISIBLE);
                    updateSendContainer(false, null, false);
                } else {
                    mSendContainer.setVisibility(GONE);
                }
                if (message.hasReplies) {
                    mReplyContainer.setVisibility(VISIBLE);
                    // The first child of the container is kept, bindReply appends the replies
                    // after it, and a null reply list hides the whole container.
                    removeReplyContainerChildren();
                    if (!bindReply(mReplyContainer, message.replies)) {
                        mReplyContainer.setVisibility(GONE);
                    }
                } else {
                    mReplyContainer.setVisibility(GONE);
                }

                // burnTime is an absolute time in ms. The remaining time is burnTime minus now,
                // clamped to 0 and shown in whole seconds. For example, 2500 ms left shows 2 and
                // the first tick comes in 1000 ms; a time already past shows 0, and the following
                // call deletes the row immediately.
                if (message.burnTime > 0) {
                    mBurnView.setVisibility(VISIBLE);
                    mRemainTime = message.burnTime - System.currentTimeMillis();
                    if (mRemainTime <= 0) {
                        mRemainTime = 0;
                    }
                    mBurnTextView.setText(getContext().getString(R.string.sms_burn_text, mRemainTime / 1000));
                    postUpdateBurnTimeRunnable();
                } else {
                    mBurnView.setVisibility(GONE);
                }
            }
        }

    }


    @Override
    public int getLayoutRes() {
        return R.layout.smsguard_list_item;
    }

    @Override
    public int getTimeLineTrackPositionX() {
        // Horizontal centre of the merchant icon within this row; for example, left 16 and width
        // 40 give 36.
        return mMerchantIconView.getLeft() + mMerchantIconView.getMeasuredWidth() / 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                // Opens the editor pre-filled with merchantDetail.
                updateSendContainer(true, mItem.merchantDetail, true);
                break;
            case R.id.send: {
                SmsManager smsManager = SmsManager.getDefault();
                String message = mReplyEditText.getText().toString();
                // divideMessage splits the text into SMS-sized parts; when it returns no parts,
                // nothing is saved or sent.
                ArrayList<String> messages = smsManager.divideMessage(message);
                int messageCount = messages.size();
                if (messageCount > 0) {
                    // The reply is flagged as unsent and stored once before sending, so every
                    // part's intent carries the same reply Uri.
                    mItem.hasUnsentReply = true;
                    Uri newReplyUri = saveReplyToDb(message, mItem.id);
                    ArrayList<PendingIntent> sendIntents = new ArrayList<>();
                    for (int index = 0; index < messageCount; ++index) {
                        // Each part gets a broadcast aimed at SmsGuardSenderReceiver, with the
                        // saved reply's Uri as its data.
                        Intent intent = new Intent("com.zenralix.security.MESSAGE_SENT", newReplyUri,
                                getContext(), SmsGuardSenderReceiver.class);
                        int requestCode = 0;
                        if (index == messageCount - 1) {
                            // Only the last message part is flagged as sent.
                            intent.putExtra("extra_message_sent", true);
                            // Extras are ignored when PendingIntents are matched, so this distinct
                            // request code keeps the last part's intent, with its extra, from
                            // being merged with the intent shared by the earlier parts.
                            requestCode = 1;
                        }
                        PendingIntent sender = PendingIntent.getBroadcast(getContext(),
                                requestCode, intent, 0);

                        sendIntents.add(sender);
                    }
                    // No delivery intents are passed, and the editor closes as soon as the parts
                    // are handed to SmsManager.
                    smsManager.sendMultipartTextMessage(mItem.address, null,
                            messages, sendIntents, null /* deliveryIntent */);
                    updateSendContainer(false, null, false);
                }
                break;
            }
            case R.id.smsguard_item_content: {
                // While the editor is open, a row click only closes it. Otherwise, outside edit
                // mode, the click toggles the expand panel and reports the new state to the
                // listener, if one is set.
                if (mReplyEditContainer.getVisibility() == View.VISIBLE) {
                    updateSendContainer(false, null, true);
                } else {
                    if (!isEditMode) {
                        showExpandView(!isExpandViewShowing);
                        if (mListener != null) {
                            mListener.onItemExpanded(this, isExpandViewShowing);
                        }
                    }
                }
            }
            break;
            case R.id.content: {
                // A "clickedspan" tag marks a click that ends here: the tag is cleared so only
                // this one click is skipped.
                if ("clickedspan".equals(v.getTag())) {
                    v.setTag(null);
                } else {
                    // Unlike the row click, this path closes the editor only when the send
                    // container is also visible.
                    if (mSendContainer.getVisibility() == View.VISIBLE && mReplyEditContainer.getVisibility() == View.VISIBLE) {
                        updateSendContainer(false, null, true);
                    } else {
                        if (!isEditMode) {
                            showExpandView(!isExpandViewShowing);
                            if (mListener != null) {
                                mListener.onItemExpanded(this, isExpandViewShowing);
                            }
                        }
                    }
                }
            }
            break;
            case R.id.sms_burn_cancel:
                // The pending tick is removed first so it cannot delete the message after the
                // cancel. Then the banner is hidden and burn_time is cleared in the provider.
                mHandler.removeCallbacks(mUpdateBurnTextRunnable);
                mBurnView.setVisibility(View.GONE);
                updateBurnTime();
                break;
            case R.id.smsguard_delete_button:
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void onLayoutInitFinished() {
        setOrientation(VERTICAL);
        // All field lookups happen here; bind, onClick and showExpandView use these fields and
        // fail if they run before this.
        mItemCheckbox = (CheckBox) findViewById(R.id.smsguard_item_checkbox);
        mItemCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        mMerchantIconView = (ImageView) findViewById(R.id.icon_merchant);
        mPhoneNumberView = (TextView) findViewById(R.id.phonenumber);
        mSecurityIconView = (ImageView) findViewById(R.id.icon_security);
        mFavoriteIcon = (ImageView) findViewById(R.id.icon_favorite);
        mDateView = (TextView) findViewById(R.id.date);
        mContentView = (TextView) findViewById(R.id.content);
        mContentView.setOnClickListener(this);
        // LinkMovementMethod makes links in the body clickable, while plain clicks on the content
        // still reach onClick.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());

        mItemContent = (LinearLayout) findViewById(R.id.smsguard_item_content);

        mItemContent.setOnClickListener(this);
        mSendContainer = findViewById(R.id.send_container);
        mReplyButton = (Button) findViewById(R.id.btn_reply);
        mReplyButton.setOnClickListener(this);
        mReplyEditContainer = findViewById(R.id.reply_edit_container);
        mReplyEditText = (EditText) findViewById(R.id.reply_editview);
        mSendButton = (Button) findViewById(R.id.send);
        mSendButton.setOnClickListener(this);
        mReplyContainer = (LinearLayout) findViewById(R.id.reply_container);
        mBurnView = findViewById(R.id.sms_burn_view);
        mBurnTextView = (TextView) findViewById(R.id.sms_burn_text);
        mBurnCancelButton = (Button) findViewById(R.id.sms_burn_cancel);
        mBurnCancelButton.setOnClickListener(this);
        mExpandView = findViewById(R.id.smsguard_item_expand_view);
        mFavoriteButton = (TextView) findViewById(R.id.smsguard_favorite_button);
        mFavoriteButton.setOnClickListener(new FavoriteClickListener(this));
        mDeleteSmsButton = findViewById(R.id.smsguard_delete_button);
        mDeleteSmsButton.setOnClickListener(this);
    }


    public void setItemChecked(boolean checked) {
        // The CheckedChangeListener attached in onLayoutInitFinished is called only when this
        // changes the checked state.
        mItemCheckbox.setChecked(checked);
    }

    public void setOnItemChangeListener(SmsGuardItemListener listener) {
        // Receives expand toggles from onClick; it may stay null, and onClick checks for that.
        mListener = listener;
    }

    public void showExpandView(boolean show) {
        if (show) {
            mExpandView.setVisibility(VISIBLE);
        } else {
            mExpandView.setVisibility(GONE);
        }
        // The favorite button is refreshed on every toggle, and the state is recorded only after
        // the visibility change.
        updateFavorite();
        isExpandViewShowing = show;
    }

    /**
     * A single shared instance. bind and the burn-cancel click cancel it by identity through
     * removeCallbacks, and postUpdateBurnTimeRunnable posts it again for the next tick.
     */
    private Runnable mUpdateBurnTextRunnable = new BurnCountdownRunnable(this);

}
