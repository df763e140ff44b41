/*
 * Base list fragment that plays one item's audio at a time and keeps the list's play state and
 * progress in step with the player. playAudio starts, pauses, resumes or switches the
 * PlayAudioManager, whose listener callbacks set the state code on the current attachment and
 * refresh the adapter, while a Handler posts a tick every second during playback to copy progress
 * into that attachment. A broadcast receiver registered in onAttach and removed in onDetach
 * updates the items a subclass returns from getAudioItems. Like and delete requests relay their
 * results through EventDispatcher, and onDestroyView tears down player, ticks, listeners and
 * calls.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.content.Context;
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
import com.jalsafen.android.hyx.b.ReplyCallback;
import com.jalsafen.android.hyx.b.ShareCallback;
import com.jalsafen.android.hyx.b.SubmitCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean;
import com.jalsafen.android.hyx.entry.CircleServiceBean;
import com.jalsafen.android.hyx.entry.IAudioPlay;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.List;

import retrofit2.Call;

public abstract class CircleAudioFragment<AdapterData, ServiceResponse> extends LRecyclerViewFragment<AdapterData, ServiceResponse>
		implements Handler.Callback, PlayAudioManager.AudioPlayListener, SubmitCallback, ReplyCallback, ShareCallback {

	/**
	 * Holds the latest like request so a new like, or onDestroyView, can cancel it.
	 */
	Call<CircleDetailServiceBean> likeCall;

	/**
	 * Both are cancelled in onDestroyView; deleteCall is replaced on each delete.
	 */
	Call<ServiceData> requestCall, deleteCall;

	/**
	 * Created by the first playAudio and set back to null by stopAudio, so the next playback
	 * builds a fresh player.
	 */
	private PlayAudioManager audioManager;

	/**
	 * The attachment last passed to playAudio; every listener callback only touches this one item.
	 */
	private AttachBean currentAttach;

	/**
	 * Uses this fragment as its callback, so each message arrives in handleMessage; only message
	 * 0, delayed 1000 ms, is ever posted.
	 */
	private Handler progressHandler = new Handler(this);

	private AudioReceiverRegistry audioReceiver = new AudioReceiverRegistry();

	/**
	 * 获得当前音频播放到的进度
	 *
	 * @return 比例乘以1000
	 */
	private int getPlayProgress() {
		// Gives 0 when nothing was played or when the player holds a different path.
		if (currentAttach == null) {
			return 0;
		}

		if (!TextUtils.equals(currentAttach.getUrl(), audioManager.getRecordPath())) {
			return 0;
		}

		int current = audioManager.getCurrentDuration();
		int total = audioManager.getDuration();

		int progress = 0;
		// A zero total would divide by zero, so progress stays 0 until the length is known.
		// Example: current 45000 and total 180000 give 0.25 * 1000 = 250.
		if (total > 0) {
			progress = (int) (current * 1.0f / total * 1000);
			Log.v("circle", "" + progress);
		}

		return progress;
	}

	/**
	 * 播放音频内容
	 */
	public void playAudio(AttachBean attach) {

		// An empty URL shows a toast and leaves currentAttach unchanged.
		if (TextUtils.isEmpty(attach.getUrl())) {
			ToastUtils.showToast(getActivity(), "该音频无法播放");
			return;
		}
		currentAttach = attach;

		// First playback: build the player, attach this fragment as listener, load the URL and
		// start the progress tick.
		if (audioManager == null) {
			audioManager = new PlayAudioManager(getContext());
			audioManager.setAudioPlayListener(this);
			audioManager.setAudioPath(attach.getUrl());
			audioManager.initPlay();
			progressHandler.sendEmptyMessageDelayed(0, 1000);
			return;
		}

		// The player may report either the raw URL or the cached copy at the audio cache directory
		// plus the URL's MD5, so both count as the same audio.
		String path = audioManager.getRecordPath();
		if (TextUtils.equals(path, attach.getUrl())
				|| TextUtils.equals(path, SDCardManager.getExtraCachePath("audio") + "/" + MD5Util.getMD5Code(attach.getUrl()))) {

			// 同一音频：根据当前播放状态切换播放/暂停
			if (audioManager.getState() == PlayAudioManager.STATE_PAUSE) {
				// State 3 (paused) resumes and 2 (playing) pauses. 0 (stopped) reloads the source,
				// and any other state is left alone without polling.
				// onMediaPlay restarts the progress tick.
				audioManager.play();
				return;
			} else if (audioManager.getState() == PlayAudioManager.STATE_PLAYING) {
				// Pending ticks are dropped before pausing so polling stops together with
				// playback.
				progressHandler.removeCallbacksAndMessages(null);
				audioManager.pause();
				return;
			} else if (audioManager.getState() == PlayAudioManager.STATE_IDLE) {
				audioManager.setAudioPath(attach.getUrl());
				audioManager.initPlay();
			} else {
				return;
			}
			// Reached only after the reload branch.
			progressHandler.sendEmptyMessageDelayed(0, 1000);
			return;
		}

		// A different audio: point the existing player at the new URL and start it, replacing
		// whatever it was playing.
		audioManager.setAudioPath(attach.getUrl());
		audioManager.initPlay();
		progressHandler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * 点赞
	 *
	 * @param circle 点赞对象
	 */
	public void likeCircle(final CircleServiceBean.CircleBean circle) {

		// Cancel any like still in flight so only the newest response is applied.
		CommonUtils.cancelCall(likeCall);
		// Requires a user module with user info; its manager id is sent with the post id.
		UserModuleServiceData.UserModule userModule = getUserModule();
		EducationActivityService service = RetrofitManager.getRetrofit().create(EducationActivityService.class);
		likeCall = service.addLike(userModule.getUserInfo().getManagerId(), circle.getComId());
		likeCall.enqueue(new JsonCallback<CircleDetailServiceBean>() {
			@Override
			public void onSuccess(CircleDetailServiceBean result) {
				handleLikeResponse(result);
			}

			private void handleLikeResponse(CircleDetailServiceBean result) {
				// Responses can arrive after the fragment is detached; then nothing is shown.
				if (isDetached()) {
					return;
				}
				// Codes "0" and "-1007" are both handled as success, and the returned like state
				// and count are pushed to group listeners with the post's classifications and id;
				// any other code toasts the server message, or an empty string when there is none.
				if (TextUtils.equals(result.getCode(), "0") || TextUtils.equals(result.getCode(), "-1007")) {
					if (result.getCircleBean() != null) {
						String like = result.getCircleBean().getCurrentLike();
						int count = result.getCircleBean().getLikes();
						EventDispatcher.getInstance().notifyGroupChanged(circle.getComClassifyBig(), circle.getComClassifySmall(),
								circle.getComId(), like, count);
					}

				} else {
					ToastUtils.showToast(getActivity(), result.getMessage() == null ? "" : result.getMessage());
				}
			}

			@Override
			public void onFailure(CommonException.HttpError httpError) {
				if (isDetached()) {
					return;
				}
				// Shows the HTTP error text.
				ToastUtils.showToast(getActivity(), httpError.errorMessage);
			}

			@Override
			public void onConnectError() {
				if (isDetached()) {
					return;
				}
				ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
			}
		});
	}

	/**
	 * 删除帖子/漫谈
	 *
	 * @param circle 所属帖子
	 * @param bean   回复，为空时删除帖子
	 */
	public void deleteCircleOrReply(final CircleServiceBean.CircleBean circle, final CircleDetailServiceBean.CircleReplayBean bean) {
		CommonUtils.cancelCall(deleteCall);
		UserModuleServiceData.UserModule userModule = getUserModule();
		EducationActivityService service = RetrofitManager.getRetrofit().create(EducationActivityService.class);

		// A null reply deletes the whole post by its id; otherwise only that comment is deleted by
		// its comment id.
		deleteCall = bean == null ? service.deleteTheme(userModule.getUserInfo().getManagerId(), circle.getComId())
				: service.deleteComment(userModule.getUserInfo().getManagerId(), bean.getCommentId());

		deleteCall.enqueue(new JsonCallback<ServiceData>() {
			@Override
			public void onSuccess(ServiceData result) {
				handleDeleteResponse(result);
			}

			private void handleDeleteResponse(ServiceData result) {
				if (isDetached()) {
					return;
				}
				// On code "0" search listeners get the post id plus the comment id, or an empty
				// string when the post itself was deleted.
				if (TextUtils.equals(result.getCode(), "0")) {
					if (bean != null) {
						EventDispatcher.getInstance().notifySearch("", "", circle.getComId(), bean.getCommentId(), 1);
					} else {
						EventDispatcher.getInstance().notifySearch("", "", circle.getComId(), "", 1);
					}
				} else {
					ToastUtils.showToast(getActivity(), result.getMessage() == null ? "" : result.getMessage());
				}
			}

			@Override
			public void onFailure(CommonException.HttpError httpError) {
				if (isDetached()) {
					return;
				}
				ToastUtils.showToast(getActivity(), httpError.errorMessage);
			}

			@Override
			public void onConnectError() {
				if (isDetached()) {
					return;
				}
				ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
			}
		});
	}

	/**
	 * Empty hooks for the callback interfaces; subclasses override the ones they need.
	 */
	@Override
	public void onSubmit(String classifyBig, String classifySmall, String id, String parentId, int position) {

	}

	@Override
	public void onReply(String classifyBig, String classifySmall, String id, String parentId, int position) {

	}

	@Override
	public void onShare(String classifyBig, String classifySmall, String id, String parentId, int position) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Registered here and removed in onDestroyView, so the listeners live exactly as long as
		// the view.
		EventDispatcher.getInstance().addSearchListener(this);
		EventDispatcher.getInstance().addGroupListener(this);
		EventDispatcher.getInstance().addItemListener(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (currentAttach == null) {
			//没有播放音频，不用轮询进度了
			return false;
		}

		if (!TextUtils.equals(currentAttach.getUrl(), audioManager.getRecordPath())) {
			//不处理其他音频的进度
			return false;
		}

		// Only a playing player reschedules the tick, so pause, stop or an error end the loop.
		// Returning false lets the Handler's own handleMessage run too, which this plain Handler
		// leaves empty.
		if (audioManager != null && audioManager.getState() == PlayAudioManager.STATE_PLAYING) {

			currentAttach.setAudioPlayProgress(getPlayProgress());
			// Redraws the whole list so the bound progress value shows.
			adapter.notifyDataSetChanged();
			progressHandler.sendEmptyMessageDelayed(0, 1000);
		}
		return false;
	}

	/**
	 * Stops and drops the player; pending ticks are cleared separately, as onDestroyView does
	 * right after.
	 */
	public void stopAudio() {

		if (audioManager != null) {
			audioManager.stop();
			audioManager = null;
		}
	}

	/**
	 * 获取可播放音频列表
	 */
	protected List<IAudioPlay> getAudioItems() {
		// By default there are no items; AudioStateReceiver ignores a null list, so broadcasts
		// change nothing unless a subclass overrides this.
		return null;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The provider calls getAudioItems on each broadcast, so overrides always hand over their
		// current list.
		audioReceiver.register(context, this::getAudioItems);
	}

	@Override
	public void onCompletion(String path) {
		if (currentAttach == null) {
			return;
		}
		// Completion of the current item resets its state code and progress to 0; other paths are
		// ignored.
		if (TextUtils.equals(path, currentAttach.getUrl())) {
			currentAttach.setAudioPlayState(0);
			currentAttach.setAudioPlayProgress(0);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		// Player and ticks are stopped before listeners and requests are released; super runs
		// last.
		stopAudio();
		progressHandler.removeCallbacksAndMessages(null);
		EventDispatcher.getInstance().removeSearchListener(this);
		EventDispatcher.getInstance().removeGroupListener(this);
		EventDispatcher.getInstance().removeItemListener(this);
		CommonUtils.cancelCall(likeCall);
		CommonUtils.cancelCall(requestCall);
		CommonUtils.cancelCall(deleteCall);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the registration in onAttach.
		audioReceiver.unregister(getContext());
	}


	@Override
	public void onError(String path, String msg) {
		if (currentAttach == null) {
			return;
		}
		// Same reset as onCompletion.
		if (TextUtils.equals(path, currentAttach.getUrl())) {
			currentAttach.setAudioPlayState(0);
			currentAttach.setAudioPlayProgress(0);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onMediaPause(String path) {

		if (currentAttach == null) {
			return;
		}
		if (TextUtils.equals(path, currentAttach.getUrl())) {
			// 3 marks paused, the same code AudioStateReceiver sets for the pause action.
			currentAttach.setAudioPlayState(3);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onMediaPlay(String path) {
		if (currentAttach == null) {
			return;
		}
		// Playback has started, so run the progress tick from here.
		progressHandler.removeMessages(0);
		// Removing pending message 0 first keeps a single tick chain alive when play is reported
		// more than once; the tick restarts even if the path belongs to another item.
		progressHandler.sendEmptyMessageDelayed(0, 1000);
		if (TextUtils.equals(path, currentAttach.getUrl())) {
			currentAttach.setAudioPlayState(2);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen pauses audio and stops the ticks; nothing here resumes playback.
		if (progressHandler != null && audioManager != null) {
			progressHandler.removeCallbacksAndMessages(null);
			audioManager.pause();
		}
	}

	/**
	 * No-op listener callbacks.
	 */
	@Override
	public void onPrepared(String path, int min, int max) {

	}

	@Override
	public void onSeekComplete(String path) {

	}

	@Override
	public void onStartPrepared(String path) {

	}


}
