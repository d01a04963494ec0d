/*
 * Shares a message and link as plain text through a chooser that targets each installed app
 * separately. A Builder collects the two strings, and build() copies them into a helper whose
 * fields cannot change afterwards. share() queries every activity that accepts ACTION_SEND with
 * text/plain, creates one package-bound intent per app with text shaped by buildShareText, and
 * launches the chooser. When no app matches, share() does nothing.
 */
package com.torlanix.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.torlanix.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextShareHelper {
    private String message;
    private String link;

    public static final class Builder {
        public String message;
        public String link;

        public final TextShareHelper.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final TextShareHelper.Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public final TextShareHelper build() {
            return new TextShareHelper(this);
        }
    }

    private TextShareHelper(TextShareHelper.Builder builder) {
        this.message = builder.message;
        this.link = builder.link;
    }

    public final void share(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities((Intent)intent, 0);
        // XOR with true negates isEmpty(), so the block runs only with at least one match, which
        // keeps remove(0) below from failing.
        if (resInfoList != null && resInfoList.isEmpty() ^ true) {
            List<Intent> intentList = new ArrayList<Intent>();
            Iterator<ResolveInfo> iterator = resInfoList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                String packageName = info.activityInfo.packageName;
                // Lowercased only for matching; setPackage below still uses the original name.
                packageName = packageName.toLowerCase();
                // Facebook and Instagram get the link only; other apps get message and link
                boolean fbIgEnable = !packageName.contains("facebook") && !packageName.contains("instagram");
                shareIntent.putExtra("android.intent.extra.TEXT", this.buildShareText(fbIgEnable));
                shareIntent.setPackage(info.activityInfo.packageName);
                intentList.add(shareIntent);
            }
            // The first resolved app's intent becomes the chooser's base target and is removed
            // from the list so it is not repeated among the initial intents.
            Intent chooserIntent = Intent.createChooser(intentList.remove(0), (CharSequence)context.getString(R.string.share));
            if (chooserIntent == null) {
                return;
            }
            Intent it = chooserIntent;
            // An empty typed array makes toArray return a Parcelable[] sized to the remaining
            // intents.
            Object[] parcelableList = (Parcelable[])(new Parcelable[0]);
            it.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[])intentList.toArray(parcelableList));
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Treats a null or empty message or link as empty; with message Hi and link L it returns Hi, a
     * newline and L when enabled, or just L otherwise.
     */
    private final String buildShareText(boolean isFbIgEnable) {
        String link = this.link;
        if (link == null) {
            link = "";
        } else if ((link = link) == null || link.isEmpty()) {
            link = "";
        }
        String message = this.message;
        if (message == null) {
            message = "";
        } else if ((message = message) == null || message.isEmpty()) {
            message = "";
        }
        if (isFbIgEnable) {
            return (String)message + '\n' + (String)link;
        }
        return link;
    }
}
