/*
 * Context for the profile screen. It keeps no state beyond BaseContext, so parceling only passes
 * through to the parent. Its label and its app name both come from the profile title string, and
 * its only overlay is a profile fragment keyed by the context id.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import app.fragment.ContextFragment;
import app.ui.ProfileFragment;
import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;

public class ProfileContext extends BaseContext {
    public ProfileContext() {}

    /**
     * The title is empty; the visible text comes from getLabels and getAppName.
     */
    @Override public String getTitle() {
        return "";
    }

    @Override public String getPrefix() {
        return "ProfileContext";
    }

    @Override public List<String> getLabels(Context context) {
        return Collections.singletonList(context.getString(R.string.profile_title));
    }

    @Override public List<ContextFragment> getOverlays() {
        return Collections.singletonList(ProfileFragment.newInstance(getId()));
    }

    @Override public Uri toUri() {
        return null;
    }

    @Override public CharSequence getAppName(Context context) {
        return context.getResources().getString(R.string.profile_title);
    }

    /**
     * Nothing beyond the parent's fields is written, and the Parcel constructor mirrors this by
     * reading only through super.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ProfileContext(Parcel in) {
        super(in);
    }

    public static final Creator<ProfileContext> CREATOR = new Creator<ProfileContext>() {
        @Override public ProfileContext createFromParcel(Parcel source) {
            return new ProfileContext(source);
        }

        @Override public ProfileContext[] newArray(int size) {
            return new ProfileContext[size];
        }
    };

    @Override public boolean isSpecial() {
        return true;
    }
}
