/*
 * Shows a WebView that loads the page named by the "url" argument. Links ending in one of a fixed
 * set of document or archive suffixes are not loaded in the page. Instead they open in an external
 * viewer from a cache file whose name is the MD5 of the URL, and the file is downloaded first when
 * it is missing. While a download runs, a loading dialog shows its percentage. The downloader,
 * dialog and listener are created on the first such link and reused after that; onDestroyView
 * releases them and tears down the WebView.
 */
package com.jalsafen.android.hyx.fragment

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import butterknife.BindView
import com.android.library.core.dialog.LoadingDialog
import com.android.library.core.download.DownLoadDao
import com.android.library.core.sdcard.SDCardManager
import com.android.library.core.utils.FileUtils
import com.android.library.core.utils.MD5Util
import com.android.library.core.utils.ToastUtils
import com.download.library.model.DownloadInfo
import com.download.library.core.Downloader
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.application.HYXBaseFragment
import com.jalsafen.android.hyx.utils.Navigator

class WebViewFragment : HYXBaseFragment() {

    /**
     * Set to null in onDestroyView, so later calls made through ?. do nothing.
     */
    @JvmField
    @BindView(R.id.webview)
    var hsWebView: WebView? = null
    @BindView(R.id.progressbar)
    lateinit var progressBar: ProgressBar

    /**
     * Created only when no listener exists yet, then reused for every later download task; cleared
     * in onDestroyView.
     */
    private var downloader: Downloader? = null
    /**
     * Its being null marks that the downloader and dialog have not yet been built; the setter is
     * private so only this class replaces it.
     */
    var downloadListener: Downloader.DownloadListener? = null
        private set
    /**
     * Shown while a file downloads; its text is updated with the percentage on each progress
     * callback.
     */
    var loadingDialog: LoadingDialog? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val settings = hsWebView?.settings
        settings?.javaScriptEnabled = true
        settings?.setSupportZoom(false)
        settings?.builtInZoomControls = false
        //不显示webView缩放按钮
        settings?.displayZoomControls = false
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true
        // The mixedContentMode setter exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.loadsImagesAutomatically = true
        hsWebView?.webViewClient = object : WebViewClient() {

            // On any certificate error the load is cancelled rather than continued.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            // Returning true keeps the WebView from navigating because the fragment handles the
            // URL itself; false lets the page load as usual.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.i("printUrl:", "shouldOverrideUrlLoading: $url")
                if (url != null) {
                    val fileSuffix = FileUtils.getFileSuffix(url)
                    // When the fragment is detached, the method falls through to false and the
                    // WebView loads the link itself.
                    if (!(context == null || activity == null)) {
                        if (fileSuffix == "txt" ||fileSuffix == "doc" || fileSuffix == "docx" || fileSuffix == "pdf"
                            || fileSuffix == "ppt" || fileSuffix == "pptx"
                            || fileSuffix == "zip" || fileSuffix =="rar"
                                || fileSuffix =="xlsx"|| fileSuffix =="xls"){
                            val fileType = FileUtils.getMimeType(url)
                            // A listed suffix with no resolvable MIME type also falls through to
                            // false.
                            if (!TextUtils.isEmpty(fileType)) {
                                val filePath = SDCardManager.getExtraCachePath("file") + "/" + MD5Util.getMD5Code(url) + "." + fileSuffix
                                if (FileUtils.fileExists(filePath)) {
                                    Navigator.openFileWithViewer(activity, filePath, fileType)
                                } else {
                                    val daoEntity = DownLoadDao()
                                    daoEntity.cacheFilePath = filePath
                                    daoEntity.downLoadUrl = url
                                    val downloadInfo = DownloadInfo()
                                    downloadInfo.url = url
                                    downloadInfo.filePath = filePath
                                    // The first download builds the dialog, the downloader and the
                                    // listener; later downloads reuse them.
                                    if (null == downloadListener) {
                                        loadingDialog = LoadingDialog(context!!)
                                        downloader = Downloader()
                                        downloader?.setListener(orCreateDownloadListener)
                                    }
                                    // Each intercepted link queues its own task, and start is
                                    // called every time.
                                    downloader?.addTask(downloadInfo)
                                    downloader?.start()
                                    loadingDialog?.show()
                                }
                                return true
                            }
                        }
                    }
                }
                return false
            }

        }
        hsWebView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, i: Int) {
                // At 100 the bar is hidden; any other value shows it with that progress.
                if (i == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = i
                }
                super.onProgressChanged(view, i)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
        hsWebView?.loadUrl(url)
    }

    /**
     * Builds the listener lazily and caches it in downloadListener, so every read after the first
     * returns the same object.
     */
    private val orCreateDownloadListener: Downloader.DownloadListener?
        get() {
            if (null == downloadListener) {
                downloadListener = object : Downloader.DownloadListener {
                    override fun onDownloadStart(mediaResBean: DownloadInfo) {

                    }

                    override fun onDownloading(mediaResBean: DownloadInfo) {
                        context
                        // The percentage is downloadedSize / totalSize in float, times 100,
                        // truncated. For example, 512 of 2048 bytes gives 25, shown as
                        // "下载中(25%)...".
                        loadingDialog?.setText("下载中(" + (100 * (mediaResBean.downloadedSize.toFloat() / mediaResBean.totalSize)).toInt() + "%)...")
                    }

                    override fun onDownloadError(mediaResBean: DownloadInfo) {
                        val context = context
                        // On error the dialog is closed and a failure toast is shown; the file is
                        // not opened.
                        loadingDialog?.dismiss()
                        ToastUtils.showToast(context, "打开失败!")
                    }

                    override fun onDownloadPaused(beanInfo: DownloadInfo) {

                    }


                    override fun onDownloadSuccess(mediaResBean: DownloadInfo) {
                        context
                        Log.i("TAG", "onDownLoadSuccess: " + mediaResBean.filePath)
                        loadingDialog?.dismiss()
                        // The MIME type is taken again from the saved file path, which ends with
                        // the same suffix as the URL.
                        Navigator.openFileWithViewer(activity, mediaResBean.filePath, FileUtils.getMimeType(mediaResBean.filePath))
                    }

                    override fun onDownloadAll() {

                    }
                }
            }
            return downloadListener
        }

    /**
     * Reads the "url" argument; it is an empty string when there are no arguments or the key is
     * absent.
     */
    private val url: String
        get() {
            return if (arguments != null) {
                arguments!!.getString("url", "") ?: ""
            } else ""
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, null)
    }

    override fun onDestroyView() {
        // The listener is detached first, so callbacks from a download still running cannot reach
        // the dialog that is dismissed next.
        downloader?.setListener(null)
        downloader = null
        downloadListener = null
        loadingDialog?.dismiss()
        loadingDialog = null
        (hsWebView?.parent as ViewGroup).removeView(hsWebView)
        // The WebView is removed from its parent and blanked before destroy. The clients are reset
        // after destroy.
        hsWebView?.loadUrl("about:blank")
        hsWebView?.destroy()
        hsWebView?.webChromeClient = null
        hsWebView?.webViewClient = WebViewClient()
        hsWebView = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the fragment's pause to the WebView.
        hsWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the fragment's resume to the WebView.
        hsWebView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so the bound WebView and progress bar can be configured here.
        initWebView()
    }

    companion object {

        /**
         * The bundle becomes the fragment's arguments; its "url" string is the page that
         * initWebView loads.
         */
        fun newInstance(bundle: Bundle): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
