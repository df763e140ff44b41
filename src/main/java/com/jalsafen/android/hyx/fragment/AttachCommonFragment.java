/*
 * Lets the user attach pictures and one audio recording, uploads each file through
 * UpLoadFileManager, and shows upload state and playback progress. Pictures come back from
 * richMediaTools through onPhotoPath or onPhoto. Recording binds RecorderService, and the
 * service's completion message leads to uploadRecordedAudio. The upload callbacks then drive the
 * list: onUpLoadStart creates the entry (recordedAttach for a path ending in .mp3, an adapter item
 * otherwise), and loading, success and failure set its state to -13, -14 or -15, which the click
 * handlers read to retry, view or play. recordPath, isRecording and recordedAttach are shared by
 * the record, play and upload paths, and getAttachList gathers the results for callers;
 * onViewCreated must run before any click or callback, since it creates the player and adapter and
 * registers the upload listener that onDestroyView removes.
 */
package com.jalsafen.android.hyx.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.adapter.RecycleCommonAdapter.OnItemClickListener;
import com.android.library.core.audiorecord.PlayAudioManager;
import com.android.library.core.audiorecord.PlayAudioManager.AudioPlayListener;
import com.android.library.core.audiorecord.RecorderService;
import com.android.library.core.audiorecord.RecorderService.RecorderServiceBinder;
import com.android.library.core.audiorecord.RecorderService.onRecordMessageListener;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.upload.UpLoadFileListener;
import com.android.library.core.upload.UpLoadFileManager;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.RichMediaToolsUtils;
import com.android.library.core.utils.RichMediaToolsUtils.OnGetPhotoListener;
import com.android.library.core.utils.RichMediaToolsUtils.OnTakePhotoListener;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CircleAddAttachAdapter;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.callback.AttachCallback;
import com.jalsafen.android.hyx.utils.AttachUploadHelper;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.utils.ToastUtilsKt;
import com.jalsafen.android.hyx.widget.VolumCircleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the player, upload, photo-pick, photo-capture and adapter callback interfaces itself,
 * so every event from those helpers lands on this one fragment and its shared fields.
 */
public final class AttachCommonFragment
        extends HYXBaseFragment
        implements AudioPlayListener, UpLoadFileListener, OnGetPhotoListener, OnTakePhotoListener, AttachCallback {

    /**
     * Holds the factory; callers reach newInstance either through this field or through the static
     * newInstance below.
     */
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    /**
     * The view fields below are bound to these resource ids by ButterKnife; most reads null-check
     * them and throw Intrinsics' uninitialized-property exception naming the field.
     */
    @BindView(R.id.add_picture)
    public ImageView addPicture;
    @BindView(R.id.add_picture_circle)
    public View addPictureCircle;
    @BindView(R.id.add_record)
    public ImageView addRecord;
    @BindView(R.id.add_record_circle)
    public View addRecordCircle;
    @BindView(R.id.attach_content_recyclerView)
    public RecyclerView attachContentRecyclerView;
    @BindView(R.id.attach_recyclerview_layout)
    public FrameLayout attachRecyclerViewLayout;
    @BindView(R.id.circle_record_btn_text)
    public TextView circleRecordBtnText;
    @BindView(R.id.circle_record_layout)
    public LinearLayout circleRecordLayout;
    @BindView(R.id.circle_record_play_btn)
    public ImageView circleRecordPlayBtn;
    @BindView(R.id.circle_record_play_layout)
    public FrameLayout circleRecordPlayLayout;
    @BindView(R.id.circle_record_play_volumcircle)
    public VolumCircleButton circleRecordPlayVolumCircle;
    /**
     * Created in setupRecyclerView, which onViewCreated calls; nearly every read throws an
     * uninitialized-property exception naming "circleAttachAdapter" if it is still null.
     */
    private CircleAddAttachAdapter attachAdapter;
    /**
     * Set by startRecording and on service connection, cleared by stopRecording and on
     * disconnection; it decides whether the record button starts or stops, and whether
     * stopRecording unbinds.
     */
    private boolean isRecording;
    /**
     * The single audio attachment (file type 2), created by showRecordedAudio when an .mp3 upload
     * starts and set back to null by discardRecording; it is kept outside the adapter.
     */
    private AttachBean recordedAttach;
    /**
     * Checked and requested by recordAudioClick under permissionsRequestCode.
     */
    private final String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * Created in onViewCreated and set to null in onDestroyView, so each use is null-guarded and
     * becomes a no-op after the view is gone.
     */
    private PlayAudioManager audioManager;
    /**
     * Created lazily in onPrepared; each message with what 1 runs progressCallback, which posts
     * the next one.
     */
    private Handler progressHandler;
    private HashMap viewCache;
    /**
     * onRequestPermissionsResult only forwards results that carry this code, so results for other
     * requests are ignored here.
     */
    private final int permissionsRequestCode = 80;
    /**
     * An empty string means no recording; startRecording fills in a cache-path file ending in
     * .mp3, and uploadRecordedAudio does nothing while it is empty.
     */
    private String recordPath = "";
    /**
     * Bound by startRecording. On connection it hands the service a listener together with the
     * current recordPath and marks the fragment as recording.
     */
    private ServiceConnection recordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(service, "service");
            // The binder must be a RecorderServiceBinder, or this cast throws ClassCastException.
            RecorderService recorderService = ((RecorderServiceBinder) service).getService();
            AttachCommonFragment.this.isRecording = true;
            recorderService.setOnProgressListener(new onRecordMessageListener() {
                @Override
                public void onMessage(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    // Message code 2 starts the upload of the finished file, any negative code
                    // shows the service's message as a toast, and other codes are ignored.
                    if (code == 2) {
                        AttachCommonFragment.this.uploadRecordedAudio();
                    } else if (code < 0) {
                        ToastUtils.showToast((Context) AttachCommonFragment.this.getActivity(), message);
                    }
                }

                @Override
                public void onDecibel(double decibel) {}
            }, recordPath);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            // Android calls onServiceDisconnected only when the connection is lost, such as when
            // the service process dies, not after unbindService, so the flag is also cleared by
            // stopRecording.
            isRecording = false;
        }
    };
    // Refreshes the playback progress ring every 500 ms while the audio is playing
    private final Handler.Callback progressCallback = new Handler.Callback() {
        // Runs only while the manager reports STATE_PLAYING; in any other state it sets the ring
        // to -1 and does not post again, so the loop ends by itself when playback stops or
        // finishes.
        @Override
        public boolean handleMessage(Message msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            if (AttachCommonFragment.this.audioManager != null) {
                PlayAudioManager manager = AttachCommonFragment.this.audioManager;
                if (manager != null && manager.getState() == PlayAudioManager.STATE_PLAYING) {
                    VolumCircleButton progressButton = AttachCommonFragment.this.getCircleRecordPlayVolumCircle();
                    PlayAudioManager currentManager = AttachCommonFragment.this.audioManager;
                    Integer duration = null;
                    Integer currentDuration;
                    if (currentManager != null) {
                        currentDuration = currentManager.getCurrentDuration();
                    } else {
                        currentDuration = null;
                    }

                    // A null position from the manager throws a NullPointerException here instead
                    // of drawing a bogus angle.
                    if (currentDuration == null) {
                        Intrinsics.throwNpe();
                    }

                    float current = currentDuration.intValue();
                    PlayAudioManager durationManager = AttachCommonFragment.this.audioManager;
                    if (durationManager != null) {
                        duration = durationManager.getDuration();
                    }

                    if (duration == null) {
                        Intrinsics.throwNpe();
                    }

                    // The ring is drawn in degrees: position divided by duration, times 360. For
                    // example, position 15000 with duration 60000 gives 0.25 × 360 = 90.
                    progressButton.setProgress(Math.round(current / (duration.intValue() * 1.0F) * 360));
                    Handler handler = AttachCommonFragment.this.progressHandler;
                    if (handler != null) {
                        // Re-posts the same message to keep the 500 ms refresh going while
                        // playback continues.
                        handler.sendEmptyMessageDelayed(1, 500L);
                    }
                    return true;
                }
            }

            AttachCommonFragment.this.getCircleRecordPlayVolumCircle().setProgress(-1);
            return true;
        }
    };

    /**
     * Static accessors let the anonymous listeners below read private fields. This one throws if
     * setupRecyclerView has not run yet.
     */
    public static final CircleAddAttachAdapter getAttachAdapter(AttachCommonFragment fragment) {
        CircleAddAttachAdapter adapter = fragment.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        return adapter;
    }

    public static final void setRecording(AttachCommonFragment fragment, boolean recording) {
        fragment.isRecording = recording;
    }

    public static final RichMediaToolsUtils getRichMediaTools(AttachCommonFragment fragment) {
        return fragment.richMediaTools;
    }

    public static final String getRecordPath(AttachCommonFragment fragment) {
        return fragment.recordPath;
    }

    public static final PlayAudioManager getAudioManager(AttachCommonFragment fragment) {
        return fragment.audioManager;
    }

    public static final Handler getProgressHandler(AttachCommonFragment fragment) {
        return fragment.progressHandler;
    }

    /**
     * Uses a horizontal, non-reversed LinearLayoutManager (orientation 0) and routes the adapter's
     * add and remove taps back to onAttachAdded and onAttachRemoved. It must run before anything
     * reads attachAdapter.
     */
    private final void setupRecyclerView() {
        RecyclerView recyclerView = this.attachContentRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("attachContentRecyclerView");
        }

        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this.getActivity(), 0, false)));
        // The adapter starts with null data; entries are added later by onUpLoadStart or
        // AttachUploadHelper.
        this.attachAdapter = new CircleAddAttachAdapter((Context) this.getActivity(), null);
        CircleAddAttachAdapter adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        adapter.setOnAttachClickListener((AttachCallback) this);
        recyclerView = this.attachContentRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("attachContentRecyclerView");
        }

        adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
    }

    /**
     * Shows a two-choice list from R.array.user_take_photo_array. Choice 0 uses the camera and
     * choice 1 the gallery, and the dialog is dismissed whichever is picked.
     */
    private final void showPhotoPicker() {
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity == null) {
            Intrinsics.throwNpe();
        }

        Activity activity = fragmentActivity;
        DialogUtils.showListDialog(activity, "\u9009\u62e9\u56fe\u7247", getResources()
                .getStringArray(R.array.user_take_photo_array),
                (OnClickListener) (new OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            CircleAddAttachAdapter adapter = AttachCommonFragment.getAttachAdapter(AttachCommonFragment.this);
                            int itemCount;
                            if (adapter != null) {
                                itemCount = adapter.getItemCount();
                            } else {
                                itemCount = -1;
                            }

                            // Only an exact count of 9 blocks the camera. The -1 fallback never
                            // matches, so with no adapter the camera path is taken.
                            if (itemCount == 9) {
                                ToastUtilsKt.showToast$default(AttachCommonFragment.this, "\u6700\u591a\u53ea\u80fd\u6dfb\u52a09\u5f20\u56fe\u7247", 0, 2, null);
                            } else {
                                AttachCommonFragment.getRichMediaTools(AttachCommonFragment.this)
                                        .takePhoto(false);
                            }
                        } else if (which == 1) {
                            // Collects the local paths of already uploaded attachments and passes
                            // them to getPhoto with a limit of 9.
                            List selectedPaths = (List) (new ArrayList());
                            Iterator iterator = AttachCommonFragment
                                    .getAttachAdapter(AttachCommonFragment.this).getUploadedAttaches().iterator();

                            while (iterator.hasNext()) {
                                AttachBean attach = (AttachBean) iterator.next();
                                selectedPaths.add(attach.getFileSdCardPath());
                            }

                            AttachCommonFragment.getRichMediaTools(AttachCommonFragment.this)
                                    .getPhoto(9, false,
                                            (ArrayList) selectedPaths);
                        }

                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Sets isRecording before binding so that the next record tap takes the stop branch. The .mp3
     * suffix is what onUpLoadStart later uses to send this file to showRecordedAudio. With no
     * activity nothing is bound, but the flag stays set.
     */
    private final void startRecording() {
        this.isRecording = true;
        SDCardManager sdCardManager = SDCardManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(sdCardManager, "SDCardManager.getInstance()");
        StringBuilder pathBuilder = new StringBuilder();
        this.recordPath = pathBuilder.append(sdCardManager.getCachePath()).append(File.separator)
                .append(FileUtils.getFileName(".mp3")).toString();
        Intent intent = new Intent((Context) this.getActivity(), RecorderService.class);
        FragmentActivity fragmentActivity = this.getActivity();
        Activity activity;
        if (fragmentActivity != null) {
            activity = fragmentActivity;
            // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if it is not
            // running.
            activity.bindService(intent, this.recordConnection, 1);
        }

    }

    /**
     * Unbinds only when isRecording is set, because Android throws IllegalArgumentException when a
     * connection that is not bound is unbound.
     */
    private final void stopRecording() {
        FragmentActivity fragmentActivity;
        Activity activity;
        if (this.isRecording) {
            this.isRecording = false;
            fragmentActivity = this.getActivity();
            if (fragmentActivity != null) {
                activity = fragmentActivity;
                activity.unbindService(this.recordConnection);
            }

        }
    }

    /**
     * Stops the player and drops every pending progress message, so the ring stops updating; the
     * player is then no longer in STATE_PAUSE.
     */
    private final void stopPlayback() {
        if (this.audioManager != null) {
            PlayAudioManager manager = this.audioManager;
            if (manager != null) {
                manager.stop();
            }
        }

        if (this.progressHandler != null) {
            Handler handler = this.progressHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object) null);
            }
        }

    }

    /**
     * Unlike stopPlayback, this pauses, leaving the player in STATE_PAUSE so playAudioClick can
     * resume it. Pending progress ticks are removed, so resuming must post a new one.
     */
    private final void pausePlayback() {
        if (this.audioManager != null) {
            PlayAudioManager manager = this.audioManager;
            if (manager != null) {
                manager.pause();
            }
        }

        if (this.progressHandler != null) {
            Handler handler = this.progressHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object) null);
            }
        }

    }

    public final View getAddPictureCircle() {
        View circle = this.addPictureCircle;
        if (circle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addPictureCircle");
        }

        return circle;
    }

    /**
     * The adapter calls this when an item is tapped. The placeholder (file type -1) opens the
     * picker, state -15 re-uploads the file, and state -14 opens the photo viewer for type 1 or
     * starts audio from the beginning for type 2. Any other state, and a null attach, does
     * nothing.
     */
    @Override
    public void onAttachAdded(AttachBean attach) {
        if (attach != null && attach.getFileType() == -1) {
            this.showPhotoPicker();
        } else {
            Integer state;
            if (attach != null) {
                state = attach.getState();
            } else {
                state = null;
            }

            if (state != null && state.intValue() == -15) {
                // upload failed, retry it
                HYXApplication application = HYXApplication.getInstance2();
                Intrinsics.checkExpressionValueIsNotNull(application, "HYXApplication.getInstance()");
                HashMap params = application.getManagerParams();
                UpLoadFileManager.getInstance()
                        .upLoadFile(this.getActivity(), attach.getFileSdCardPath(), params);
            } else {
                // After initPlay, onPrepared starts the progress loop.
                if (state != null && state.intValue() == -14) {
                    if (attach.getFileType() == 1) {
                        Navigator.openPhotoView(this.getActivity(), attach);
                    }

                    if (attach.getFileType() == 2) {
                        PlayAudioManager manager = this.audioManager;
                        if (manager != null) {
                            manager.setAudioPath(attach.getFileSdCardPath());
                        }

                        manager = this.audioManager;
                        if (manager != null) {
                            manager.initPlay();
                        }
                    }
                }
            }
        }

    }

    /**
     * Called from onUpLoadStart for .mp3 paths. It stops any recording and replaces recordPath and
     * recordedAttach with a new type 2 entry with an empty URL, so only the newest recording is
     * kept. addRecordCircle and circleRecordPlayLayout are read without a null check, so the views
     * must be bound.
     */
    public final void showRecordedAudio(final String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.stopRecording();
        this.recordPath = path;
        this.recordedAttach = (AttachBean) null;

        addRecordCircle.setVisibility(View.VISIBLE);

        this.recordedAttach = new AttachBean(path, "", 2);

        circleRecordPlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for confirmation before removing anything except the placeholder (a null attach also
     * gets the dialog). On confirm the entry is removed, and the picture circle is hidden (8 is
     * View.GONE) when one item is left. Cancel only dismisses.
     */
    @Override
    public void onAttachRemoved(final AttachBean attach) {
        if (attach == null || attach.getFileType() != -1) {
            DialogUtils.showTwoButtonDialog(this.getActivity(),
                    "\u662f\u5426\u8be5\u5220\u9664\u8be5\u56fe\u7247?", (OnClickListener) (
                            new OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CircleAddAttachAdapter adapter = AttachCommonFragment.getAttachAdapter(AttachCommonFragment.this);
                                    if (attach == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    adapter.removeAttach(attach);
                                    if (AttachCommonFragment.getAttachAdapter(AttachCommonFragment.this).getItemCount() == 1) {
                                        AttachCommonFragment.this.getAddPictureCircle().setVisibility(8);
                                    }

                                }
                            }), (OnClickListener) DismissOnClickListener.INSTANCE
            );
        }
    }

    public final VolumCircleButton getCircleRecordPlayVolumCircle() {
        VolumCircleButton volumCircle = this.circleRecordPlayVolumCircle;
        if (volumCircle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleRecordPlayVolumCircle");
        }

        return volumCircle;
    }

    /**
     * Returns a new list on each call: the recording first, if there is one, then the adapter's
     * uploaded attachments. For example, one recording and two photos give [audio, photo1,
     * photo2]. It throws if the adapter was never created.
     */
    public final List<AttachBean> getAttachList() {
        List attachList = (List) (new ArrayList());
        if (this.recordedAttach != null) {
            AttachBean recorded = this.recordedAttach;
            if (recorded == null) {
                Intrinsics.throwNpe();
            }

            attachList.add(recorded);
        }

        CircleAddAttachAdapter adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        List uploadedAttaches = adapter.getUploadedAttaches();
        if (uploadedAttaches.size() > 0) {
            attachList.addAll(uploadedAttaches);
        }

        return attachList;
    }

    /**
     * Called when the recorder reports code 2. The file must exist and be larger than 3072 bytes
     * (3 KB); a smaller or missing file only shows a toast. Upload progress and the result come
     * back through the UpLoadFileListener callbacks.
     */
    public final void uploadRecordedAudio() {
        if (!TextUtils.isEmpty(this.recordPath)) {
            File recordFile = new File(this.recordPath);
            if (recordFile.exists() && recordFile.length() > 3072) {
                HYXApplication application = HYXApplication.getInstance2();
                Intrinsics.checkExpressionValueIsNotNull(application, "HYXApplication.getInstance()");
                HashMap params = application.getManagerParams();
                UpLoadFileManager.getInstance().upLoadFile(this.getActivity(), this.recordPath, params);
                return;
            }

            ToastUtils.showToast((Context) this.getContext(), "\u5f55\u97f3\u65f6\u95f4\u6570\u636e\u592a\u5c11\u4e86");
        }

    }

    /**
     * Stops playback before unbinding the recorder, then clears the path and attachment so
     * getAttachList no longer includes audio, and hides both audio views. Used by the long-press
     * delete dialog and by playAudioClick.
     */
    public final void discardRecording() {
        stopPlayback();
        stopRecording();
        recordPath = "";
        recordedAttach = null;
        addRecordCircle.setVisibility(View.GONE);
        circleRecordPlayLayout.setVisibility(View.GONE);
    }

    /**
     * Called at the end of onDestroyView.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            HashMap cache = this.viewCache;
            if (cache == null) {
                return;
            }

            cache.clear();
        }

    }

    /**
     * Nothing to do here: progressCallback sees the player leave STATE_PLAYING and stops
     * rescheduling itself.
     */
    @Override
    public void onCompletion(String audioPath) {
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflates with a null root, so the view is not attached here and the layout root's own
        // layout params are not applied against the container.
        return inflater.inflate(R.layout.fragment_common_attach, (ViewGroup) null);
    }

    /**
     * Stops recording and unregisters the upload listener first, so later upload callbacks no
     * longer reach this fragment's views. Nulling the player and handler afterwards turns any late
     * player callback into a no-op through the null guards.
     */
    @Override
    public void onDestroyView() {
        this.stopRecording();
        UpLoadFileManager.getInstance().unregisterUpLoadStateChangeListener((UpLoadFileListener) this);
        this.stopPlayback();
        Handler handler = this.progressHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }

        this.audioManager = (PlayAudioManager) null;
        this.progressHandler = null;
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Shows a fixed toast on any playback error; the path and message are not shown.
     */
    @Override
    public void onError(String audioPath, String msg) {
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        ToastUtils.showToast((Context) this.getActivity(), "\u97f3\u9891\u64ad\u653e\u5931\u8d25");
    }

    @Override
    public void onMediaPause(String audioPath) {
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
    }

    @Override
    public void onMediaPlay(String audioPath) {
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
    }

    /**
     * Gallery results are passed to AttachUploadHelper together with the adapter, which therefore
     * must already exist.
     */
    @Override
    public void onPhoto(ArrayList<String> filePathList) {
        Intrinsics.checkParameterIsNotNull(filePathList, "filePathList");
        AttachUploadHelper.Companion uploadHelper = AttachUploadHelper.Companion;
        Activity activity = this.getActivity();
        CircleAddAttachAdapter adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        uploadHelper.uploadAttachments(activity, adapter, filePathList);
    }

    /**
     * A captured photo is uploaded directly; its list entry appears only when onUpLoadStart fires
     * for this path.
     */
    @Override
    public void onPhotoPath(String filePath) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        HYXApplication application = HYXApplication.getInstance2();
        Intrinsics.checkExpressionValueIsNotNull(application, "HYXApplication.getInstance()");
        HashMap params = application.getManagerParams();
        UpLoadFileManager.getInstance().upLoadFile(this.getActivity(), filePath, params);
    }

    /**
     * Creates the handler on first use; new Handler(Callback) binds it to the current thread's
     * Looper. Pending ticks are cleared before the first one is posted 500 ms out, so preparing
     * again does not start a second loop.
     */
    @Override
    public void onPrepared(String audioPath, int currentPosition, int duration) {
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
        Handler handler = this.progressHandler;
        if (handler == null) {
            this.progressHandler = new Handler(this.progressCallback);
        }

        handler = this.progressHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }

        handler = this.progressHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, (long) 500);
        }

    }

    /**
     * Shows a toast in addition to the base class handling.
     */
    @Override
    protected void onRequestPermissionFailure() {
        super.onRequestPermissionFailure();
        ToastUtils.showToast((Context) this.getActivity(), "\u8bf7\u5f00\u542f\u5f55\u97f3\u6743\u9650");
    }

    /**
     * Reached after a grant and also directly from recordAudioClick when permission is already
     * held, so it works as a toggle: if recording, it stops; otherwise it sets the recording label
     * and starts.
     */
    @Override
    protected void onRequestPermissionSuccess() {
        super.onRequestPermissionSuccess();
        if (this.isRecording) {
            stopRecording();
            TextView recordText = this.circleRecordBtnText;
            if (recordText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("circleRecordBtnText");
            }

            // Chooses one of two labels depending on whether a recording attachment already
            // exists.
            recordText
                    .setText(recordedAttach == null ? "\u70b9\u51fb\u5f55\u97f3" : "\u91cd\u65b0\u5f55\u97f3");
        } else {
            TextView recordText = this.circleRecordBtnText;
            if (recordText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("circleRecordBtnText");
            }

            recordText.setText("\u6b63\u5728\u5f55\u97f3");
            this.startRecording();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with code 80 go to handleAppPermissionsResult.
        if (requestCode == permissionsRequestCode) {
            this.handleAppPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onSeekComplete(String audioPath) {
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
    }

    @Override
    public void onStartPrepared(String audioPath) {
        Intrinsics.checkParameterIsNotNull(audioPath, "audioPath");
    }

    /**
     * Marks state -15 on the recording if its path matches and on any adapter entry with that
     * path, then refreshes the list; the retry paths in onAttachAdded, the item click and
     * playAudioClick look for this state.
     */
    @Override
    public void onUpLoadFailure(String sdCardFileUrl) {
        Intrinsics.checkParameterIsNotNull(sdCardFileUrl, "sdCardFileUrl");
        AttachBean recorded = this.recordedAttach;
        if (recorded != null && TextUtils.equals(sdCardFileUrl, recorded.getFileSdCardPath())) {
            recorded.setState(-15);
        }

        CircleAddAttachAdapter adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        AttachBean attach = adapter.findAttachByPath(sdCardFileUrl);
        if (attach != null) {
            attach.setState(-15);
        }

        adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets -13 without notifyDataSetChanged, so the list shows the new state at the next refresh;
     * the byte counts are not used.
     */
    @Override
    public void onUpLoadLoading(String sdCardFileUrl, long uploaded, long total) {
        Intrinsics.checkParameterIsNotNull(sdCardFileUrl, "sdCardFileUrl");
        CircleAddAttachAdapter adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        AttachBean attach = adapter.findAttachByPath(sdCardFileUrl);
        if (attach != null) {
            attach.setState(-13);
        }

    }

    /**
     * A path ending in .mp3 (case-sensitive, so ".MP3" goes the picture way) becomes the
     * recording. Any other path shows the picture circle and adds a type 1 entry only if none
     * exists for that path, so a retried upload is not added twice.
     */
    @Override
    public void onUpLoadStart(String sdCardFileUrl) {
        Intrinsics.checkParameterIsNotNull(sdCardFileUrl, "sdCardFileUrl");
        CircleAddAttachAdapter adapter;
        if (kotlin.text.StringsKt.endsWith(sdCardFileUrl, ".mp3", false)) {
            this.showRecordedAudio(sdCardFileUrl);
        } else {
            View pictureCircle = this.addPictureCircle;
            if (pictureCircle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addPictureCircle");
            }

            pictureCircle.setVisibility(View.VISIBLE);
            adapter = this.attachAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
            }

            AttachBean newAttach;
            if (adapter.findAttachByPath(sdCardFileUrl) == null) {
                adapter = this.attachAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
                }

                newAttach = new AttachBean(sdCardFileUrl, "", 1);
                adapter.addAttach(newAttach);
            }
        }

        adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        // Marks the adapter entry for the path, if any, as -12. recordedAttach is not found
        // through the adapter here.
        AttachBean attach = adapter.findAttachByPath(sdCardFileUrl);
        if (attach != null) {
            attach.setState(-12);
        }

    }

    /**
     * A match with the recording stores the remote URL, sets -14 and returns without touching the
     * adapter. Otherwise the matching adapter entry gets the URL and state -14, and the list is
     * refreshed even when no entry matched.
     */
    @Override
    public void onUpLoadSuccess(String sdCardFileUrl, String fileUrl) {
        Intrinsics.checkParameterIsNotNull(sdCardFileUrl, "sdCardFileUrl");
        Intrinsics.checkParameterIsNotNull(fileUrl, "fileUrl");
        if (this.recordedAttach != null) {
            CharSequence uploadedPath = sdCardFileUrl;
            AttachBean recorded = this.recordedAttach;
            if (TextUtils.equals(uploadedPath, recorded != null ? recorded.getFileSdCardPath() : null)) {
                recorded = this.recordedAttach;
                if (recorded != null) {
                    recorded.setUrl(fileUrl);
                }

                recorded = this.recordedAttach;
                if (recorded != null) {
                    recorded.setState(-14);
                }

                return;
            }
        }

        CircleAddAttachAdapter adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        AttachBean attach = adapter.findAttachByPath(sdCardFileUrl);
        if (attach != null) {
            attach.setUrl(fileUrl);
        }

        adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        attach = adapter.findAttachByPath(sdCardFileUrl);
        if (attach != null) {
            attach.setState(-14);
        }

        adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the player, hooks the photo and upload listeners, then builds the adapter.
     * setupRecyclerView must come before the item click listener is set, since that needs the
     * adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.audioManager = new PlayAudioManager(this.getContext());
        PlayAudioManager manager = this.audioManager;
        if (manager != null) {
            manager.setAudioPlayListener((AudioPlayListener) this);
        }

        this.richMediaTools.setOnTakePhotoListener((OnTakePhotoListener) this);
        this.richMediaTools.setOnGetPhotoListener((OnGetPhotoListener) this);
        UpLoadFileManager.getInstance().registerUpLoadStateChangeListener((UpLoadFileListener) this);
        this.setupRecyclerView();
        ImageView playButton = this.circleRecordPlayBtn;
        if (playButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleRecordPlayBtn");
        }

        // Long press on the play button asks to delete the recording and calls discardRecording on
        // confirm. Returning true consumes the long press, so the click handler does not also run.
        playButton.setOnLongClickListener((OnLongClickListener) (new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.showTwoButtonDialog(AttachCommonFragment.this.getActivity(), "\u662f\u5426\u8be5\u5220\u9664\u97f3\u9891?", (OnClickListener) (new OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AttachCommonFragment.this.discardRecording();
                    }
                }), (OnClickListener) DeleteCancelListener.INSTANCE);
                return true;
            }
        }));
        CircleAddAttachAdapter adapter = this.attachAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleAttachAdapter");
        }

        // Looks the tapped position up in the uploaded attachments. A failed item (-15) is
        // uploaded again; any other state opens the photo viewer.
        adapter.setOnItemClickListener((OnItemClickListener) (new OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                FragmentActivity activity;
                List uploadedAttaches = getAttachAdapter(AttachCommonFragment.this).getUploadedAttaches();
                AttachBean attach;
                if (uploadedAttaches != null) {
                    attach = (AttachBean) uploadedAttaches.get(position);
                } else {
                    attach = null;
                }

                if (attach != null) {
                    if (attach.getState() == -15) {
                        HYXApplication application = HYXApplication.getInstance2();
                        Intrinsics.checkExpressionValueIsNotNull(application, "HYXApplication.getInstance()");
                        HashMap params = application.getManagerParams();
                        UpLoadFileManager.getInstance()
                                .upLoadFile(AttachCommonFragment.this.getActivity(),
                                        attach.getFileSdCardPath(), params);
                    } else {
                        activity = AttachCommonFragment.this.getActivity();
                        if (activity == null) {
                            Intrinsics.throwNpe();
                        }

                        Navigator.openPhotoView(activity, attach);
                    }

                }
            }
        }));
    }

    // Play button click - retry the upload and play or pause the recorded audio
    @OnClick(2131296449)
    public final void playAudioClick() {
        // Always stop recording when user interacts with play UI
        stopRecording();

        // If there's a recorded attach, handle play/pause of that recording
        if (recordedAttach != null && !TextUtils.isEmpty(recordedAttach.getViewFileUrl())) {
            // The retry is started and the code still goes on to the playback branch below in the
            // same tap.
            if (recordedAttach.getState() == -15) {
                // upload failed -- try again
                HYXApplication app = HYXApplication.getInstance2();
                Intrinsics.checkExpressionValueIsNotNull(app, "HYXApplication.getInstance()");
                HashMap<String, String> params = app.getManagerParams();
                UpLoadFileManager.getInstance().upLoadFile(getActivity(), recordedAttach.getFileSdCardPath(), params);
            }

            // IDLE prepares from the local file (onPrepared then starts the ring), PLAYING pauses,
            // PAUSE resumes. With no player, or any other state, nothing happens.
            if (recordedAttach != null && recordedAttach.getFileType() == 2) {
                Integer state = audioManager != null ? audioManager.getState() : null;
                if (state != null && state == PlayAudioManager.STATE_IDLE) {
                    // init playback
                    if (audioManager != null) audioManager.setAudioPath(recordedAttach.getFileSdCardPath());
                    if (audioManager != null) audioManager.initPlay();
                    return;
                }

                if (state != null && state == PlayAudioManager.STATE_PLAYING) {
                    // playing -> pause
                    pausePlayback();
                    return;
                }

                if (state == null) {
                    return;
                }

                if (state == PlayAudioManager.STATE_PAUSE) {
                    // start playback and progress updates
                    if (audioManager != null) audioManager.play();
                    // The tick has to be posted again here, because pausePlayback removed every
                    // pending message.
                    if (progressHandler != null) progressHandler.sendEmptyMessageDelayed(1, 500);
                    return;
                }
                return;
            }
            return;
        }

        // Reached when there is no recording, or its view URL is empty; the recording state is
        // cleared and the audio views are hidden.
        discardRecording();
    }

    @OnClick(2131296446)
    public final void recordAudioClick() {
        stopPlayback();
        if (!this.checkAppPermissions(this.permissions)) {
            this.requestAppPermissions(this.permissions, this.permissionsRequestCode);
        } else {
            this.onRequestPermissionSuccess();
        }

    }

    /**
     * Toggles the record panel with three outcomes. Container shown with the list hidden means the
     * record panel is open, so everything collapses. Container shown with the list visible
     * switches to the record panel. Container hidden opens it on the record panel. Visibility 0 is
     * VISIBLE and 8 is GONE.
     */
    @OnClick(2131296380)
    public final void userAudioClick() {
        this.stopRecording();
        this.stopPlayback();
        TextView recordText = this.circleRecordBtnText;
        if (recordText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleRecordBtnText");
        }

        // The label depends on whether a recording attachment exists.
        recordText.setText(recordedAttach == null ? "\u70b9\u51fb\u5f55\u97f3" : "\u91cd\u65b0\u5f55\u97f3");
        ImageView icon = this.addRecord;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addRecord");
        }

        icon.setImageResource(R.drawable.circle_record_s);
        icon = this.addPicture;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addPicture");
        }

        icon.setImageResource(R.drawable.circle_picture_n);
        FrameLayout attachLayout = this.attachRecyclerViewLayout;
        if (attachLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("attachRecyclerViewLayout");
        }

        LinearLayout recordLayout;
        RecyclerView recyclerView;
        if (attachLayout.getVisibility() == 0) {
            recyclerView = this.attachContentRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachContentRecyclerView");
            }

            // The list is hidden, so the record panel is the one showing; a second tap collapses
            // it and resets both icons.
            if (recyclerView.getVisibility() != 0) {
                icon = this.addRecord;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addRecord");
                }

                icon.setImageResource(R.drawable.circle_record_n);
                icon = this.addPicture;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addPicture");
                }

                icon.setImageResource(R.drawable.circle_picture_n);
                attachLayout = this.attachRecyclerViewLayout;
                if (attachLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("attachRecyclerViewLayout");
                }

                attachLayout.setVisibility(8);
                return;
            }

            recyclerView = this.attachContentRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachContentRecyclerView");
            }

            recyclerView.setVisibility(8);
            recordLayout = this.circleRecordLayout;
            if (recordLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("circleRecordLayout");
            }

            recordLayout.setVisibility(0);
        } else {
            attachLayout = this.attachRecyclerViewLayout;
            if (attachLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachRecyclerViewLayout");
            }

            attachLayout.setVisibility(0);
            recyclerView = this.attachContentRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachContentRecyclerView");
            }

            recyclerView.setVisibility(8);
            recordLayout = this.circleRecordLayout;
            if (recordLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("circleRecordLayout");
            }

            recordLayout.setVisibility(0);
        }

    }

    /**
     * Mirrors userAudioClick for pictures. Container shown with the record panel visible switches
     * to the list. Container shown with the record panel hidden means the list is open, so it
     * collapses and both icons reset. Container hidden opens it on the list.
     */
    @OnClick(2131296378)
    public final void userPhotoClick() {
        this.stopPlayback();
        this.stopRecording();
        ImageView icon = this.addRecord;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addRecord");
        }

        icon.setImageResource(R.drawable.circle_record_n);
        icon = this.addPicture;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addPicture");
        }

        icon.setImageResource(R.drawable.circle_picture_s);
        FrameLayout attachLayout = this.attachRecyclerViewLayout;
        if (attachLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("attachRecyclerViewLayout");
        }

        if (attachLayout.getVisibility() == 0) {
            LinearLayout recordLayout = this.circleRecordLayout;
            if (recordLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("circleRecordLayout");
            }

            if (recordLayout.getVisibility() == 0) {
                recordLayout = this.circleRecordLayout;
                if (recordLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("circleRecordLayout");
                }

                recordLayout.setVisibility(8);
                RecyclerView recyclerView = this.attachContentRecyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("attachContentRecyclerView");
                }

                recyclerView.setVisibility(0);
            } else {
                icon = this.addRecord;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addRecord");
                }

                icon.setImageResource(R.drawable.circle_record_n);
                icon = this.addPicture;
                if (icon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addPicture");
                }

                icon.setImageResource(R.drawable.circle_picture_n);
                attachLayout = this.attachRecyclerViewLayout;
                if (attachLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("attachRecyclerViewLayout");
                }

                attachLayout.setVisibility(8);
            }
        } else {
            attachLayout = this.attachRecyclerViewLayout;
            if (attachLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachRecyclerViewLayout");
            }

            attachLayout.setVisibility(0);
            RecyclerView recyclerView = this.attachContentRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachContentRecyclerView");
            }

            recyclerView.setVisibility(0);
            LinearLayout recordLayout = this.circleRecordLayout;
            if (recordLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("circleRecordLayout");
            }

            recordLayout.setVisibility(8);
        }

    }

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static AttachCommonFragment newInstance(Bundle bundle) {
        // Delegates to the Companion instance, so both entry points build the fragment the same
        // way.
        return Companion.newInstance(bundle);
    }

    /**
     * The no-argument constructor is private, so outside code reaches the factory only through the
     * static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the bundle as the fragment's arguments unchanged, null included.
         */
        public final AttachCommonFragment newInstance(Bundle bundle) {
            AttachCommonFragment fragment = new AttachCommonFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The marker argument is ignored; this only forwards to the private constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
