/*
 * Shared base for fragments that list an activity's comments. It plays comment audio attachments,
 * sends like and delete requests, and passes their results on through the EventDispatcher
 * singleton. Audio runs through one PlayAudioManager, created on first use, and a Handler that
 * ticks once a second while playing. Each tick writes a 0–1000 progress value and the play state
 * into the current AttachBean and refreshes the adapter. Each kind of request is held in a field,
 * so a new request of that kind cancels the previous one, and onDestroyView cancels them all.
 * onViewCreated reads the activity argument and registers the listeners, and onDestroyView removes
 * them, so subclasses that override these must call super.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.library.core.audiorecord.PlayAudioManager;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.MD5Util;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.b.CommentLikeCallback;
import com.jalsafen.android.hyx.b.CommentReplyCallback;
import com.jalsafen.android.hyx.b.SelectCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.ActiveCommentDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.entry.ActiveCommentOperationServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.List;

import retrofit2.Call;

public abstract class ActiveCommentBaseFragment<AdapterData, ServiceResponse> extends LRecyclerViewFragment<AdapterData, ServiceResponse> implements Handler.Callback,
        PlayAudioManager.AudioPlayListener, SelectCallback, CommentLikeCallback, CommentReplyCallback {

    /**
     * Activity whose comments are shown. It is read from the "EducationActivityBean" argument in
     * onViewCreated and is null before that, so likeComment needs the view to be created first.
     */
    EducationActivityServiceBean.EducationActivityBean activityBean;

    /**
     * Requests in flight, one field per kind. They are kept so the next request of the same kind,
     * and onDestroyView, can cancel them.
     */
    Call<ActiveCommentOperationServiceBean> likeCall;
    Call<ActiveCommentOperationServiceBean> operationCall;
    Call<ServiceData> commentDeleteCall;
    Call<ServiceData> replyDeleteCall;

    /**
     * Created by the first playAudio and set back to null by releaseAudio. A new player is
     * therefore built after each view teardown.
     */
    PlayAudioManager audioManager;
    /**
     * Attachment last passed to playAudio. Player callbacks only change its state and progress
     * when their path equals its URL.
     */
    AttachBean attachBean;
    /**
     * Delivers the progress tick, message 0, to handleMessage on the looper of the thread that
     * built this fragment.
     */
    Handler handler = new Handler(this);

    /**
     * Returns the playback position in thousandths of the total length. It returns 0 when no
     * attachment is set, when the player holds a different path, or when the duration is not
     * positive. For example, 15000 ms played of 60000 gives 0.25 and then 250.
     */
    private int computeAudioProgress() {
        if (attachBean == null) {
            return 0;
        }

        if (!TextUtils.equals(attachBean.getUrl(), audioManager.getRecordPath())) {
            return 0;
        }

        int curDuration = audioManager.getCurrentDuration();
        int duration = audioManager.getDuration();

        int process = 0;
        if (duration > 0) {
            // Multiplying by 1.0f keeps the division in floating point. Integer division would
            // give 0 at every position before the end.
            float progress = (curDuration * 1.0f) / duration;
            process = (int) (1000 * progress);
            Log.v("circle", "" + process);
        }

        return process;

    }

    /**
     * Linear search by comment id that returns the first match or null. TextUtils.equals treats
     * two null ids as equal.
     */
    public ActiveCommentListServiceBean.ActiveCommentBean findComment(String commentId, List<ActiveCommentListServiceBean.ActiveCommentBean> comments) {
        for (ActiveCommentListServiceBean.ActiveCommentBean comment : comments) {
            if (TextUtils.equals(commentId, comment.getCommentId())) {
                return comment;
            }
        }

        return null;
    }

    /**
     * Toggles playback for one attachment. A URL different from the loaded one starts from
     * scratch; the same URL pauses, resumes or restarts depending on the player state. Each fresh
     * start queues the first progress tick one second later.
     */
    public void playAudio(AttachBean attach) {
        if (TextUtils.isEmpty(attach.getUrl())) {
            ToastUtils.showToast(getActivity(), "该音频无法播放");
            return;
        }

        // Stored before playback starts, so the listener callbacks can match their path against
        // it.
        attachBean = attach;

        if (audioManager == null) {
            audioManager = new PlayAudioManager(getContext());
            audioManager.setAudioPlayListener(this);
            audioManager.setAudioPath(attach.getUrl());
            audioManager.initPlay();
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            // The player may hold either the remote URL or the cached file, whose path is the
            // "audio" cache directory plus the MD5 of the URL. A match on either one counts as the
            // same audio.
            String url = audioManager.getRecordPath();
            if (!TextUtils.equals(url, attach.getUrl())
                    && !TextUtils.equals(url, SDCardManager.getExtraCachePath("audio") + "/" + MD5Util.getMD5Code(attach.getUrl()))) {
                audioManager.setAudioPath(attach.getUrl());
                audioManager.initPlay();
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                int state = audioManager.getState();
                if (state == PlayAudioManager.STATE_PAUSE) {
                    // paused: resume playback; onMediaPlay restarts the progress tick
                    audioManager.play();
                    return;
                } else if (state == PlayAudioManager.STATE_PLAYING) {
                    // playing: pause and stop progress updates
                    handler.removeCallbacksAndMessages(null);
                    audioManager.pause();
                    return;
                } else if (state == PlayAudioManager.STATE_IDLE) {
                    // stopped: start over
                    audioManager.setAudioPath(attach.getUrl());
                    audioManager.initPlay();
                } else {
                    // Any other player state ignores the tap and queues no tick.
                    return;
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Toggles the like on a comment through the server. Code "0" adds one like and sets
     * currentLink to "1". Code "-1008" removes one like, floored at 0, and sets currentLink to
     * "0". Both codes then broadcast the changed comment through notifyCommentAdded to the
     * registered listeners. Any other code only shows the server message.
     */
    public void likeComment(ActiveCommentListServiceBean.ActiveCommentBean comment) {
        // Cancels a like still in flight, so only the latest tap's response changes the comment.
        CommonUtils.cancelCall(likeCall);

        UserModuleServiceData.UserModule userModule = getUserModule();
        likeCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).addCommentLike(
                userModule.getUserInfo().getManagerId(), activityBean.getActId(), comment.getCommentId());
        likeCall.enqueue(new JsonCallback<ActiveCommentOperationServiceBean>() {

            @Override
            public void onSuccess(ActiveCommentOperationServiceBean response) {
                handleLikeResponse(response);
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached()) return;
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (isDetached()) return;
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
            }

            void handleLikeResponse(ActiveCommentOperationServiceBean activeCommentListServiceBean) {
                // Drops responses that arrive once the fragment is detached.
                if (isDetached()) return;

                if (TextUtils.equals(activeCommentListServiceBean.getCode(), "0") ||
                        TextUtils.equals(activeCommentListServiceBean.getCode(), "-1008")) {

                    ToastUtils.showToast(getActivity(), activeCommentListServiceBean.getMessage() == null ? "" : activeCommentListServiceBean.getMessage());

                    if (TextUtils.equals(activeCommentListServiceBean.getCode(), "0")) {
                        int likeCount = comment.getLikes() + 1;
                        comment.setLikes(likeCount);
                        comment.setCurrentLink("1");
                    } else if (TextUtils.equals(activeCommentListServiceBean.getCode(), "-1008")) {
                        int likeCount = comment.getLikes() - 1;
                        // Floors the count at zero. For example, a stale count of 0 stays at 0
                        // rather than becoming -1.
                        if (likeCount < 0) {
                            likeCount = 0;
                        }
                        comment.setLikes(likeCount);
                        comment.setCurrentLink("0");
                    }

                    EventDispatcher.getInstance().notifyCommentAdded(activityBean.getActId(), comment);
                } else {
                    ToastUtils.showToast(getActivity(), activeCommentListServiceBean.getMessage() == null ? "" : activeCommentListServiceBean.getMessage());
                }
            }
        });
    }

    /**
     * Deletes a comment. On code "0" it reports status 1 for that comment through
     * notifyStatusChanged with an empty reply id, and the listeners do the removal.
     */
    public void deleteComment(ActiveCommentListServiceBean.ActiveCommentBean comment) {
        CommonUtils.cancelCall(commentDeleteCall);

        UserModuleServiceData.UserModule userModule = getUserModule();
        commentDeleteCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).deleteDiscuss(
                userModule.getUserInfo().getManagerId(), comment.getCommentId());
        commentDeleteCall.enqueue(new JsonCallback<ServiceData>() {

            @Override
            public void onSuccess(ServiceData response) {
                handleDeleteResponse(response);
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached()) return;
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (isDetached()) return;
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
            }

            void handleDeleteResponse(ServiceData serviceData) {
                if (isDetached()) return;

                if (TextUtils.equals(serviceData.getCode(), "0")) {
                    ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
                    EventDispatcher.getInstance().notifyStatusChanged(comment.getCommentActId(), comment.getCommentId(), "", 1);
                } else {
                    ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
                }
            }
        });
    }

    /**
     * Deletes a reply through the same deleteDiscuss call used for comments, keyed by the reply's
     * own id. On success it reports status 1 with the reply's activity id, the parent comment id
     * and the reply id. The reply has its own call field, so deleting a reply does not cancel a
     * pending comment delete.
     */
    public void deleteReply(ActiveCommentListServiceBean.ActiveCommentBean comment, ActiveCommentDetailServiceBean.ActiveCommentReplayBean reply) {
        CommonUtils.cancelCall(replyDeleteCall);

        UserModuleServiceData.UserModule userModule = getUserModule();
        replyDeleteCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).deleteDiscuss(
                userModule.getUserInfo().getManagerId(), reply.getCommentId());
        replyDeleteCall.enqueue(new JsonCallback<ServiceData>() {

            @Override
            public void onSuccess(ServiceData response) {
                handleDeleteResponse(response);
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached()) return;
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (isDetached()) return;
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
            }

            void handleDeleteResponse(ServiceData serviceData) {
                if (isDetached()) return;

                if (TextUtils.equals(serviceData.getCode(), "0")) {
                    ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
                    EventDispatcher.getInstance().notifyStatusChanged(reply.getCommentActId(), comment.getCommentId(), reply.getCommentId(), 1);
                } else {
                    ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
                }
            }
        });
    }

    /**
     * Listener hooks registered in onViewCreated. They do nothing here, and subclasses override
     * them.
     */
    @Override
    public void onCommentReply(String actId, ActiveCommentListServiceBean.ActiveCommentBean comment) {

    }

    @Override
    public void onCommentLike(String actId, ActiveCommentListServiceBean.ActiveCommentBean comment) {

    }

    @Override
    public void onSelect(String eventId, String actId, String commentId, int newStatus) {

    }

    /**
     * Progress tick. While the stored attachment is the loaded one and the player is playing, it
     * stores the progress, refreshes the list and schedules the next tick one second later. In any
     * other state the chain stops until onMediaPlay starts it again.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (attachBean == null) {
            return false;
        }

        if (!TextUtils.equals(attachBean.getUrl(), audioManager.getRecordPath())) {
            return false;
        }

        if (audioManager != null) {
            if (audioManager.getState() == PlayAudioManager.STATE_PLAYING) {
                attachBean.setAudioPlayProgress(computeAudioProgress());
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }

        return false;
    }

    /**
     * Stops and drops the player, so the next playAudio builds a fresh one and starts again from
     * the first branch.
     */
    public void releaseAudio() {
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
    }

    /**
     * On start it marks the matching attachment with state 2. onMediaPause writes 3, and
     * completion or error write 0.
     */
    @Override
    public void onMediaPlay(String audioPath) {
        if (attachBean != null) {
            // Playback has started, so run the progress tick from here.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
            if (TextUtils.equals(audioPath, attachBean.getUrl())) {
                attachBean.setAudioPlayState(2);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMediaPause(String audioPath) {
        if (attachBean != null) {
            if (TextUtils.equals(audioPath, attachBean.getUrl())) {
                attachBean.setAudioPlayState(3);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPrepared(String audioPath, int width, int height) {

    }

    /**
     * Resets the matching attachment to state 0 and progress 0, the same as onError.
     */
    @Override
    public void onCompletion(String audioPath) {
        if (attachBean != null) {
            if (TextUtils.equals(audioPath, attachBean.getUrl())) {
                attachBean.setAudioPlayState(0);
                attachBean.setAudioPlayProgress(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String audioPath, String error) {
        if (attachBean != null) {
            if (TextUtils.equals(audioPath, attachBean.getUrl())) {
                attachBean.setAudioPlayState(0);
                attachBean.setAudioPlayProgress(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStartPrepared(String audioPath) {

    }

    @Override
    public void onSeekComplete(String audioPath) {

    }


    /**
     * Stops the ticks and pauses playback when the fragment pauses. The player is kept, so a later
     * tap resumes it through the pause branch of playAudio.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null && audioManager != null) {
            handler.removeCallbacksAndMessages(null);
            audioManager.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // Audio, ticks, listeners and requests are all torn down before super, so no callback
        // reaches this fragment after its views are gone.
        releaseAudio();
        handler.removeCallbacksAndMessages(null);

        EventDispatcher.getInstance().removeSelectListener(this);
        EventDispatcher.getInstance().removeCommentLikeListener(this);
        EventDispatcher.getInstance().removeCommentListener(this);

        CommonUtils.cancelCall(likeCall);
        CommonUtils.cancelCall(operationCall);
        CommonUtils.cancelCall(commentDeleteCall);
        CommonUtils.cancelCall(replyDeleteCall);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");

        EventDispatcher.getInstance().addSelectListener(this);
        EventDispatcher.getInstance().addCommentLikeListener(this);
        EventDispatcher.getInstance().addCommentListener(this);
    }

    /**
     * Same search as findComment, but over replies matched on getCommentId. Returns null when no
     * reply matches.
     */
    public ActiveCommentDetailServiceBean.ActiveCommentReplayBean findReply(String replyId, List<ActiveCommentDetailServiceBean.ActiveCommentReplayBean> replies) {
        for (ActiveCommentDetailServiceBean.ActiveCommentReplayBean reply : replies) {
            if (TextUtils.equals(replyId, reply.getCommentId())) {
                return reply;
            }
        }

        return null;
    }
}
