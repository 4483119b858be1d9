/*
 * A list row showing one SMS reply record. It has a status icon and a styled line built from the
 * reply body, an optional coloured status word and the formatted date. bind maps the record's
 * status to both the icon and the text, and does nothing for a null record.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.device.DeviceUtils;

public class ReplyListItem extends RelativeLayout
{

    public ReplyListItem(Context context)
    {
        this(context, null);
    }

    public ReplyListItem(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        init();
    }

    /**
     * Builds the line as the quoted body, then the status word in its own colour plus a space for
     * status 2 or 3, then the date in parentheses. Status 3 gives quoted body, failed word, then
     * (date). Status 1, and any other value, shows no status word.
     */
    private CharSequence assembleReplyContent(SmsReplyRecord smsreplyrecord)
    {
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
        spannablestringbuilder.append("\"");
        spannablestringbuilder.append(smsreplyrecord.body);
        spannablestringbuilder.append("\" ");
        int statusText = -1;
        int statusColor = 0;
        switch(smsreplyrecord.status)
        {
        default:
            break;

        case 2:
            statusText = R.string.smsguard_reply_succeeded;
            statusColor = R.color.smsguard_reply_succeeded_text_color;
            break;

        case 3:
            statusText = R.string.smsguard_reply_failed;
            statusColor = R.color.smsguard_reply_failed_text_color;
            break;
        }
        // statusText stays -1 unless a case matched. Resource ids are positive, so a value above 0
        // means a status label was chosen.
        if(statusText > 0)
        {
            int start = spannablestringbuilder.length();
            spannablestringbuilder.append(getResources().getText(statusText));
            int end = spannablestringbuilder.length();
            // The span excludes its end, so the space appended next stays uncolored.
            spannablestringbuilder.setSpan(new ForegroundColorSpan(getResources().getColor(statusColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablestringbuilder.append(" ");
        }
        spannablestringbuilder.append("(");
        spannablestringbuilder.append(SmsGuardFormatter.formatDate(getContext(), smsreplyrecord.date));
        spannablestringbuilder.append(")");
        return spannablestringbuilder;
    }

    /**
     * Statuses 1 and 2 both map to the succeeded icon, and 3 maps to the failed icon. Any other
     * value returns -1.
     */
    private int getReplyStatusIcon(int status)
    {
        int icon = -1;
        switch(status)
        {
        default:
            break;

        case 1:
        case 2:
            icon = R.drawable.icon_reply_succeeded;
            break;

        case 3:
            icon = R.drawable.icon_reply_failed;
            break;
        }
        return icon;
    }

    private void init()
    {
        // Converts 10 dp of top padding to pixels for the device density.
        setPadding(0, (int)DeviceUtils.dpToPx(getContext(), 10F), 0, 0);
        // The item layout is inflated straight into this RelativeLayout. Its icon and body views
        // are then looked up once and kept in fields.
        LayoutInflater.from(getContext()).inflate(R.layout.smsguard_reply_item, this, true);
        mReplyStatusView = (ImageView)findViewById(R.id.reply_status);
        mReplyContent = (TextView)findViewById(R.id.reply_body);
    }

    public void bind(SmsReplyRecord smsreplyrecord)
    {
        if(smsreplyrecord != null)
        {
            int icon = getReplyStatusIcon(smsreplyrecord.status);
            // When the status has no icon, setImageResource is skipped and the image view keeps
            // whatever it already showed.
            if(icon > 0)
                mReplyStatusView.setImageResource(icon);
            mReplyContent.setText(assembleReplyContent(smsreplyrecord));
        }
    }

    private TextView mReplyContent;
    private ImageView mReplyStatusView;
}
