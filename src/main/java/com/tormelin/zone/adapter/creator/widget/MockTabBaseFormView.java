/*
 * Base form view for portal style items that turns a tapped item's href into an action.
 * handleStyleClick asks ActionParser for the href's user-do type and routes it to a helper that
 * calls RechargeAction.execute with the hosting Activity, an extra argument and a result listener;
 * NONE instead goes to actionHandler. Per-item flags such as vote and gift state are read from and
 * written to the StyleLayout through the param helpers, which fall back to defaults without a
 * layout. bindLikeButton redraws the like button after a vote, and sendCommandToPage queues a
 * Bundle in PageCommandManager.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.SidebarActivity;
import com.tormelin.browser.filebrowser.FileOpener;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.common.ActivityStack;
import com.tormelin.common.CommonInitializer;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.util.AppConfig;
import com.tormelin.zone.ndaction.ActionParser;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.FormView;
import com.tormelin.zone.style.view.StyleLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class MockTabBaseFormView extends FormView {
    public MockTabBaseFormView(Context context) {
        super(context);
    }

    public MockTabBaseFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new 300 ms pulse on each call that grows the view to 120% around its centre.
     * Because fill-after is off, the view snaps back to normal size when the pulse ends.
     */
    protected Animation createScaleAnimation() {
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setStartOffset(0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(300);
        anim.setFillAfter(false);
        anim.setRepeatCount(0);
        return anim;
    }

    /**
     * Each param reader returns defaultValue when no StyleLayout is attached.
     */
    protected int getIntParam(String key,
                              int defaultValue) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            return layout.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    protected boolean getBooleanParam(String key,
                                      boolean defaultValue) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            return layout.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Without a layout the write is dropped, so a later getBooleanParam for the same key returns
     * its default.
     */
    protected void setBooleanParam(String key,
                                      boolean value) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            layout.putBoolean(key, value);
        }
    }

    /**
     * The stored value is cast to String, so the result is always a String or null despite the
     * Serializable return type; a non-String value under key throws ClassCastException.
     */
    protected Serializable getStringParam(String key) {
        StyleLayout layout = getStyleLayout();
        String value = null;
        if (layout != null) {
            value = (String) layout.get(key);
        }
        return value;
    }

    /**
     * Does nothing while isActionDisabled() is true. Otherwise styleData and its href pick the
     * route: most types reach RechargeAction.execute through a helper, and NONE goes to
     * actionHandler.
     */
    protected void handleStyleClick(View clickView,
                                    View iconView, boolean animate, TextView labelView,
                                    ProtocolData.PortalItem_Style7 styleData) {
        if (isActionDisabled()) {
            return;
        }
        switch (ActionParser.getUserDoType(styleData.href)) {
            case COMMEND:
            case SNOOTY: {
                // The current up-vote flag is handed to CommendResultListener as preVote.
                openReplyPage(clickView, iconView, animate, labelView, styleData,
                        getBooleanParam("data_comment_has_up_vote", false));
                break;
            }
            case OUTER_UP: {
                // The stored up-vote flag decides the request: true means this tap cancels the
                // vote and sends "1", and false adds one and sends "0".
                final boolean voteDown = getBooleanParam("data_comment_has_up_vote", false);
                updateVoteUp(clickView, iconView, labelView, styleData, voteDown);
                break;
            }
            case REVERT_COMMENT: {
                // REVERT_COMMENT passes true and OUTER_COMMENT passes false as the
                // DataCommentListener flag; both send an empty extra argument.
                openStyleLinkWithFlag(labelView, styleData, true);
                break;
            }
            case OUTER_COMMENT: {
                openStyleLinkWithFlag(labelView, styleData, false);
                break;
            }
            case CHAPTER:
            case BATCH: {
                openStyleLink(labelView, styleData);
                break;
            }
            case FLOWER: {
                // A gift tap sends 1 if the user already gave this gift and 0 otherwise, read from
                // data_has_flower or data_has_egg.
                final boolean hasFlower = getBooleanParam("data_has_flower", false);
                openGiftPage(clickView, iconView, animate, labelView, styleData, hasFlower);
                break;
            }
            case EGG: {
                final boolean hasEgg = getBooleanParam("data_has_egg", false);
                openGiftPage(clickView, iconView, animate, labelView, styleData, hasEgg);
                break;
            }
            case REWARD_COMMENT: {
                openOldPandaLink(labelView, styleData);
                break;
            }
            case GET_CM_CONTENT:
                openStyleLink(labelView, styleData);
                break;
            case NONE:
                // Without an actionHandler, NONE hrefs are ignored.
                if (actionHandler == null) {
                    break;
                }
                // for the reader-comment or listen captions, use the downloaded umd file if it exists
                String umdPath = "";
                // Only a non-empty href gets the local-file check; when no file is found, both
                // branches end in the same actionHandler call.
                if (!TextUtils.isEmpty(styleData.href)) {
                    // styleData.caption must be non-null here, since equals is called on it.
                    if (styleData.caption.equals(ApplicationInit.appContext.getString(R.string.comment_to_reader)) || styleData.caption.equals(ApplicationInit.appContext.getString(R.string.url_listen_reader))) {
                        // Takes the text after the last "name=" up to the next "&". For example,
                        // "a?name=abc&b" gives indexes 2 and 10, so substring(7, 10) is "abc". A
                        // match at index 0 is not used. Without a following "&", the cut stops one
                        // character before the end of the href, at the ")" that closes these
                        // captions' ndaction:readbyte(...) links.
                        int beginIndex = styleData.href.lastIndexOf("name=");
                        if (beginIndex > 0) {
                            int endIndex = styleData.href.indexOf("&", beginIndex + 5);
                            if (endIndex > 0) {
                                umdPath = styleData.href.substring(beginIndex + 5, endIndex);
                            } else {
                                umdPath = styleData.href.substring(beginIndex + 5, styleData.href.length() - 1);
                            }
                        }

                        // With no "name=" found, umdPath stays empty and the path becomes
                        // "/Changdu/.umd". For "abc" the file is the storage root plus
                        // "/Changdu/abc.umd"; the root already ends in a separator, and File
                        // collapses the doubled slash.
                        String file = "/Changdu/" + umdPath + ".umd";
                        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
                        File umdFile = new File(storageRoot + file);
                        // A found file ends the tap: the listen caption only shows a toast, and
                        // the reader caption opens the file. Otherwise the href goes on to
                        // actionHandler.
                        if (umdFile.exists()) {
                            if (styleData.caption.equals(ApplicationInit.appContext.getString(R.string.url_listen_reader))) {
                                CommonInitializer.showToast(R.string.all_book_down_listen);
                            } else {
                                FileOpener.with(getHostActivity()).open(umdFile);
                            }

                            return;
                        }
                    }

                    actionHandler.handle(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, styleData.href, this, actionExtra);
                } else {
                    actionHandler.handle(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, styleData.href, this, actionExtra);
                }
                break;
            default:
                break;
        }
    }

    private void openReplyPage(final View clickView,
                               final View likeView,
                               final boolean animate,
                               final TextView voteView,
                               final ProtocolData.PortalItem_Style7 data,
                               final boolean preVote) {
        Context context = this.getContext();
        // Nothing is sent unless the view sits in an Activity and data is non-null; the views,
        // animate and preVote go to CommendResultListener for use when the result arrives.
        if (context != null && context instanceof Activity && data != null) {
            RechargeAction.execute(((Activity) context), data.href, "", null, new CommendResultListener(this, context, voteView, clickView, likeView, animate, preVote,data));
        }
    }

    private void updateVoteUp(final View clickView,
                              final View likeView,
                              final TextView voteView,
                              final ProtocolData.PortalItem_Style7 data,
                              final boolean voteDown) {
        Context context = this.getContext();
        // The icon and label change and the pulse plays before the request, whether or not the
        // request below is sent.
        Animation scaleAnimation = createScaleAnimation();
        if (scaleAnimation != null) {
            likeView.clearAnimation();
            likeView.startAnimation(scaleAnimation);
        }

        // voteDown true shows the unlike icon with the cancel label; false shows the selected icon
        // with the vote-up label.
        if (voteDown) {
            likeView.setBackgroundResource(R.drawable.quick_unlike);
            voteView.setText(R.string.cancel);
        } else {
            likeView.setBackgroundResource(R.drawable.icon_good_sel);
            voteView.setText(R.string.vote_up);
        }

        if(context != null && context instanceof Activity && data != null){
            RechargeAction.execute(((Activity) context), data.href, String.valueOf(voteDown ? 1 : 0), null, new VoteUpResultListener(this,context,data));
        }
    }

    private void openGiftPage(final View clickView,
                              final View likeView,
                              final boolean animate,
                              final TextView countView,
                              final ProtocolData.PortalItem_Style7 data, boolean hasGift) {
        Context context = this.getContext();

        if (context != null && context instanceof Activity && data != null) {
            // The views and animate flag are handed to StyleViewClickListener for use when the
            // result arrives.
            RechargeAction.execute(((Activity) context), data.href, String.valueOf(hasGift ? 1 : 0), null, new StyleViewClickListener(this, countView, data, clickView, likeView, animate));
        }
    }

    /**
     * Selects likeView and disables likeBackground while state is true, so the button cannot be
     * tapped again. Either view being null makes this a no-op, and the pulse plays only when
     * animate is set.
     */
    void setButtonState(final View likeBackground, final View likeView,
                                final boolean animate, final boolean state) {
        if (likeBackground == null || likeView == null) {
            return;
        }
        likeView.setSelected(state);
        likeBackground.setEnabled(!state);
        if (animate) {
            Animation scaleAnimation = createScaleAnimation();
            if (scaleAnimation != null) {
                likeView.clearAnimation();
                likeView.startAnimation(scaleAnimation);
            }
        }
    }

    /**
     * Runs after a vote result: redraws the like button, rewrites the href's action id and the
     * stored flag, and rebinds clickView to a new AnimationStartTask holding the updated data.
     * data is not null-checked, so it must be non-null.
     */
    final void bindLikeButton(View clickView, View likeView, TextView voteView, boolean animate, boolean voteDown, ProtocolData.PortalItem_Style7 data, String countText) {
        if (clickView == null || likeView == null || voteView == null) {
            return;
        }

        Animation scaleAnimation = createScaleAnimation();
        if (scaleAnimation != null) {
            likeView.clearAnimation();
            likeView.startAnimation(scaleAnimation);
        }

        // The shown count is the number parsed from countText, not the previous label text.
        voteView.setText(String.valueOf(com.tormelin.util.text.NumberUtils.parse(countText)));

        // voteDown true switches actionid=30003 to 30002 and clears data_comment_has_up_vote;
        // false does the reverse. replace changes every occurrence and leaves the href as it is
        // when the old id is absent.
        if (voteDown) {
            likeView.setBackgroundResource(R.drawable.icon_good_unsel);
            data.href = data.href.replace("actionid=30003", "actionid=30002");
            setBooleanParam("data_comment_has_up_vote", false);
        } else {
            likeView.setBackgroundResource(R.drawable.icon_good_sel);
            data.href = data.href.replace("actionid=30002", "actionid=30003");
            setBooleanParam("data_comment_has_up_vote", true);
        }

        // The new listener replaces any earlier one on clickView.
        clickView.setOnClickListener(new AnimationStartTask(this, likeView, animate, voteView, data));
    }


    private void openStyleLink(final TextView textView,
            final ProtocolData.PortalItem_Style7 data) {
        Context context = this.getContext();

        if (context != null && context instanceof Activity && data != null) {
            // The caption is sent as the extra argument, and ChangeLabelClickListener receives
            // textView for relabelling.
            RechargeAction.execute(((Activity) context), data.href, data.caption, null,new  ChangeLabelClickListener(this,textView));
        }
    }

    private void openStyleLinkWithFlag(final TextView textView,
            final ProtocolData.PortalItem_Style7 data, final boolean preVote) {
        Context context = this.getContext();

        if (context != null && context instanceof Activity && data != null) {
            RechargeAction.execute(((Activity) context), data.href, "", null,new DataCommentListener(this, preVote));
        }
    }

    private void openOldPandaLink(final TextView textView,
            final ProtocolData.PortalItem_Style7 data) {
        Context context = this.getContext();

        if (context != null && context instanceof Activity && data != null) {
            // The resource type stored under data_old_panda_restype, 0 when missing, is sent as
            // the extra argument.
            int bookType = getIntParam("data_old_panda_restype", 0);
            RechargeAction.execute((Activity) context, data.href, String.valueOf(bookType), null,new UpVoteActionListener(this, textView));
        }
    }

    private static AppConfig helper = new AppConfig();

    /**
     * Scans the form groups for the first whose first item is a Style9, keyed by commentID, or a
     * Style17, keyed by chapterID. It stores a Bundle holding command_id and key mapped to value
     * in PageCommandManager under that id, then stops.
     */
    void sendCommandToPage(StyleLayout styleLayout, String key, int value) {
        if (styleLayout == null) {
            return;
        }

        // item_position must be at least 1; a missing value (-1) and 0 both stop here.
        int position = getIntExtra("item_position", -1);
        if (position <= 0) {
            return;
        }

        ProtocolData.Response_8001 data = styleLayout.getResponse();
        if (null == data) {
            return;
        }

        // A null group, form or first item is skipped and the scan continues.
        ArrayList<StyleHelper.FormGroup> list = StyleHelper.splitForms(data);

        if (null == list || list.isEmpty()) {
            return;
        }

        int groupCount = list.size();
        for (int i = 0; i < groupCount; i++) {
            StyleHelper.FormGroup group = list.get(i);
            if (null == group) {
                continue;
            }

            ProtocolData.PortalForm form = group.getForm(0);
            if (null == form) {
                continue;
            }

            ProtocolData.PortalItem_BaseStyle firstItem = com.tormelin.util.portal.PortalUtils.getItem(form, 0);

            if (firstItem == null) {
                continue;
            }

            // Items of other styles are passed over, so a response with neither style queues
            // nothing.
            if (firstItem instanceof ProtocolData.PortalItem_Style9) {
                String command = ((ProtocolData.PortalItem_Style9) firstItem).commentID;
                Bundle bundle = new Bundle();
                bundle.putString("command_id", command);

                // A failure here is logged, and the bundle is still queued holding only
                // command_id.
                try {
                    bundle.putInt(key, value);
                } catch (Exception e) {
                    ErrorLogger.e(e);
                }

                com.tormelin.common.PageCommandManager.getInstance().put(command, bundle);

                // Only the Style9 path asks the activity at stack position 1 to refresh; the
                // Style17 path just queues the bundle.
                notifyActivity(1);
                return;
            } else if (firstItem instanceof ProtocolData.PortalItem_Style17) {
                String command = ((ProtocolData.PortalItem_Style17) firstItem).chapterID;
                Bundle bundle = new Bundle();
                bundle.putString("command_id", command);
                try {
                    bundle.putInt(key, value);
                } catch (Exception e) {
                    ErrorLogger.e(e);
                }

                com.tormelin.common.PageCommandManager.getInstance().put(command, bundle);
                return;
            }
        }
    }

    /**
     * Refreshes the activity at the given stack position with (false, true) if it is a
     * StyleActivity or SidebarActivity; a missing activity or any other type is ignored.
     */
    private void notifyActivity(int position) {
        BaseActivity activity = ActivityStack.getInstance().getActivity(position);

        if (activity != null) {

            if (activity instanceof StyleActivity) {
                ((StyleActivity) activity).refresh(false, true);
            } else if (activity instanceof SidebarActivity) {
                ((SidebarActivity) activity).refresh(false, true);
            }
        }
    }
}
