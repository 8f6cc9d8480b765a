/*
 * Handles a web page's file-input request. It turns the accept types into a bit mask, shows a
 * bottom sheet of matching actions, and starts the camera, the video recorder or the document
 * picker for the chosen action. showFileChooser checks the hosting activity, parseAcceptTypes
 * produces the mask and the MIME list, and showChooserDialog maps the mask to menu items whose ids
 * ChooserItemListener dispatches. Choices that use storage go through requestStoragePermission
 * first. The launch paths start an activity under HybridWebView.REQUEST_CODE_OPENFILECHOOSER, and
 * the cancel and failure paths call cancelChooser, which answers the web view under that same
 * code.
 */
package com.elnerix.exercise.base

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import app.callback.Callback2
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.FileUriHelper
import cg.ItemClickListener
import logging.Logger
import menu.MenuItemImpl
import permission.PermissionUtils
import permission2.StoragePermissionHelper
import app.dialog.sheet.DialogFactory
import util.ActivityUtil
import webaction.CameraParams
import java.io.File

object WebFileChooser {

    private val LOGGER = Logger.forTag("AcmeWebFileChooser")

    @JvmStatic
    fun showFileChooser(webView: HybridWebView?, acceptTypes: Array<String>?) {
        LOGGER.log("acceptTypes: ${acceptTypes?.contentToString()}")
        // The web view's context must be an Activity for pickers to be started. Any other context,
        // or a finishing or destroyed activity, makes this return without answering the page.
        val activity = webView?.context as? Activity
        if (activity == null || webView == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val (acceptFlags, mimeTypes) = parseAcceptTypes(acceptTypes)
        showChooserDialog(activity, webView, acceptFlags, mimeTypes)
    }

    /**
     * This is the fallback when no non-empty accept type is given or when parsing throws. Flag 4
     * makes the sheet offer only the file item, and the picker is filtered to images and videos.
     */
    private fun defaultAcceptTypes(): Pair<Int, List<String>> {
        return Pair(4, arrayListOf("image/*", "video/*"))
    }

    /**
     * Example: for [".png", "video/mp4"], ".png" is mapped through MimeTypeMap to image/png, which
     * gives flags 1 or 2 = 3 and mimeTypes [image/png, video/mp4]. Extensions that MimeTypeMap
     * does not know are dropped. If every entry is such an extension, the result is flags 0 and an
     * empty list.
     */
    private fun parseAcceptTypes(acceptTypes: Array<String>?): Pair<Int, List<String>> {
        var acceptFlags = 0
        // This only checks that at least one non-empty entry exists. The mapping below still walks
        // the original array and skips empty entries itself.
        val nonEmptyTypes = acceptTypes?.filter { it.isNotEmpty() }
        try {
            if (nonEmptyTypes == null || nonEmptyTypes.isEmpty()) {
                return defaultAcceptTypes()
            }
            val mimeTypes = acceptTypes?.mapNotNull {
                when {
                    it.isEmpty() -> null
                    it.startsWith(".") -> {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.substring(1))
                    }
                    else -> it
                }
            }.orEmpty()

            // Bit flags: 1 = images, 2 = videos, 4 = other files, 15 = anything.
            for (mimeType in mimeTypes) {
                acceptFlags = when {
                    isImageType(mimeType) -> acceptFlags or 1
                    isVideoType(mimeType) -> acceptFlags or 2
                    mimeType == "*/*" -> 15
                    else -> acceptFlags or 4
                }
                if (acceptFlags == 15) {
                    break
                }
            }
            return Pair(acceptFlags, mimeTypes)
        } catch (e: Exception) {
            return defaultAcceptTypes()
        }
    }

    private fun isImageType(mimeType: String): Boolean {
        return mimeType == "image/*" || mimeType.startsWith("image/")
    }

    private fun isVideoType(mimeType: String): Boolean {
        return mimeType == "video/*" || mimeType.startsWith("video/")
    }

    private fun openDocumentPicker(activity: Activity, webView: HybridWebView, mimeTypes: List<String>) {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the intent, the chooser is cancelled so the page's request
            // still gets an answer.
            e.printStackTrace()
            cancelChooser(webView)
        }
    }

    private fun requestStoragePermission(
        activity: Activity,
        callback: Callback2<Boolean>
    ) {
        // If the permissions are already granted, the callback runs at once, before this method
        // returns, and no dialog is shown.
        if (PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.callback(true)
            return
        }

        // The app's explanation dialog comes first. The system request is made only if the user
        // agrees there, and declining reports false.
        StoragePermissionHelper.showStoragePermissionDialog(activity) { agreed ->
            if (agreed) {
                PermissionUtils.request(
                    activity,
                    { callback.callback(true) },
                    { callback.callback(false) },
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                callback.callback(false)
            }
        }
    }

    // The camera writes the photo to a new file; the page gets its uri, or null on cancel.
    private fun takePhoto(activity: Activity, webView: HybridWebView) {
        try {
            // The output file is prepared under cacheDir/camera and turned into a uri. That uri is
            // given to the web view before the camera starts, and the write-uri flag lets the
            // camera app write into it.
            val photo = FileUriHelper.getFileUri(CameraParams(File(activity.cacheDir, "camera")).apply { prepare() }.outputFile)
            webView.setCaptureOutput(photo)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, photo)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            cancelChooser(webView)
        }
    }

    private fun chooseWithPermission(activity: Activity, webView: HybridWebView, mimeTypes: List<String>) {
        // An empty list, as left by unknown extensions only, has nothing to filter by, so the
        // chooser is cancelled without asking for permission.
        if (mimeTypes.isNotEmpty()) {
            requestStoragePermission(activity, Callback2 { granted ->
                onPermissionResultWithFiles(activity, mimeTypes, webView, granted)
            })
        } else {
            cancelChooser(webView)
        }
    }

    private fun onPermissionResultWithFiles(
        activity: Activity,
        mimeTypes: List<String>,
        webView: HybridWebView,
        granted: Boolean
    ) {
        if (granted) {
            openDocumentPicker(activity, webView, mimeTypes)
        } else {
            cancelChooser(webView)
        }
    }

    private fun requestPermissionForWeb(activity: Activity, webView: HybridWebView) {
        requestStoragePermission(activity, Callback2 { granted ->
            onPermissionResultWeb(webView, granted)
        })
    }

    private fun onPermissionResultWeb(webView: HybridWebView, granted: Boolean) {
        if (!granted) {
            cancelChooser(webView)
        } else {
            openDocumentPicker(webView.context as Activity, webView, listOf("image/*"))
        }
    }

    // The camera app keeps the video; the page gets the uri it answers with, or null on cancel.
    private fun recordVideo(activity: Activity, webView: HybridWebView) {
        try {
            activity.startActivityForResult(Intent(MediaStore.ACTION_VIDEO_CAPTURE), HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            cancelChooser(webView)
        }
    }

    private fun showChooserDialog(
        activity: Activity,
        webView: HybridWebView,
        acceptFlags: Int,
        mimeTypes: List<String>
    ) {
        if (ActivityUtil.isUnavailable(activity)) {
            return
        }

        val menuItems = arrayListOf<MenuItemImpl>()
        // The "or" branches are the constants 3, 5 and 7. For example, image/png alone gives 1
        // (items 0 and 1), and image/png plus application/pdf gives 5 (items 0, 1 and 3). Masks
        // without their own branch, such as 2 or 4 = 6, or the 0 left by unknown extensions, fall
        // through to the single item 3.
        when (acceptFlags) {
            1 -> {
                menuItems.add(MenuItemImpl(0, "拍摄"))
                menuItems.add(MenuItemImpl(1, "选择照片"))
            }
            2 -> {
                menuItems.add(MenuItemImpl(2, "录制"))
                menuItems.add(MenuItemImpl(3, "选择文件"))
            }
            4 -> menuItems.add(MenuItemImpl(3, "选择文件"))
            15 -> {
                menuItems.add(MenuItemImpl(0, "拍摄"))
                menuItems.add(MenuItemImpl(2, "录制"))
                menuItems.add(MenuItemImpl(1, "选择照片"))
                menuItems.add(MenuItemImpl(3, "选择文件"))
            }
            1 or 2 -> {
                menuItems.add(MenuItemImpl(0, "拍摄"))
                menuItems.add(MenuItemImpl(3, "选择照片"))
            }
            1 or 4 -> {
                menuItems.add(MenuItemImpl(0, "拍摄"))
                menuItems.add(MenuItemImpl(1, "选择照片"))
                menuItems.add(MenuItemImpl(3, "选择文件"))
            }
            1 or 2 or 4 -> {
                menuItems.add(MenuItemImpl(0, "拍摄"))
                menuItems.add(MenuItemImpl(3, "选择照片"))
            }
            else -> menuItems.add(MenuItemImpl(3, "选择文件"))
        }

        try {
            val dialogFactory = DialogFactory()
            // Cancelling the sheet answers the page through onChooserCancelled. Item taps are
            // handled by ChooserItemListener.
            dialogFactory.newSlideBottomListSheet(activity)
                .setCancelText("取消")
                .setSlideCallback(ChooserItemListener(dialogFactory, menuItems, activity, webView, mimeTypes))
                .setItems(menuItems)
                .create()
                .setOnCancelListener {
                    onChooserCancelled(webView, it)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog argument is not used, so every cancel of the sheet ends the same way.
     */
    private fun onChooserCancelled(webView: HybridWebView, dlg: DialogInterface) {
        cancelChooser(webView)
    }

    private fun cancelChooser(webView: HybridWebView) {
        // Result code 0 is Activity.RESULT_CANCELED, and the null data carries no file. Both are
        // sent under the same request code that the launch paths use.
        webView.handleOnActivityResult(HybridWebView.REQUEST_CODE_OPENFILECHOOSER, 0, null)
    }

    /**
     * This is built for each sheet with the same item list that the sheet shows. The position
     * indexes that list, and the action is chosen by itemId, not by position.
     */
    class ChooserItemListener(
        private val factory: DialogFactory,
        private val items: List<MenuItemImpl>,
        private val activity: Activity,
        private val webView: HybridWebView,
        private val mimeTypes: List<String>
    ) : ItemClickListener {

        override fun onItemClick(view: View, position: Int) {
            // The sheet is closed before the action is dispatched. Ids 0 to 3 select photo
            // capture, image picking, video capture and filtered file picking.
            factory.dismissSheet()
            when (items[position].itemId) {
                0 -> takePhoto(activity, webView)
                1 -> requestPermissionForWeb(activity, webView)
                2 -> recordVideo(activity, webView)
                3 -> chooseWithPermission(activity, webView, mimeTypes)
            }
        }

        override fun dismiss() {
            // Closing the sheet through this method also cancels the chooser, so the page still
            // gets a result.
            factory.dismissSheet()
            cancelChooser(webView)
        }
    }
}
