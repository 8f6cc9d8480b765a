package com.elnerix.exercise.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream

/**
 * 收口 lottie animation 设置方法
 */
class ZybLottieAnimationView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : LottieAnimationView(context, set, defStyleAttr) {

    /**
     * Enables safe mode for every instance before any composition is set.
     */
    init {
        setSafeMode(true)
    }

    /**
     * 通过资产文件创建动画
     * @param fileName 资产文件名
     * @param imageFolder 图片资源文件夹
     * @param onComplete 动画创建完成回调
     */
    fun setCustomAnimationFromAssets(
        fileName: String?,
        imageFolder: String?,
        onComplete: (() -> Unit)?
    ) {
        // The listener sets the composition, then the image folder, then plays. onComplete fires
        // after playback starts, not when it ends.
        LottieCompositionFactory.fromAsset(context, fileName).addListener {
            setComposition(it)
            imageAssetsFolder = imageFolder
            playAnimation()
            onComplete?.invoke()
        }
    }

    /**
     * 通过本地Zip文件创建动画
     * @param filePath zip文件路径
     * @param imageFolder 图片资源文件夹
     * @param onComplete 未使用
     * @throws FileNotFoundException
     */
    @Throws(FileNotFoundException::class)
    fun setCustomAnimationFromFile(
        filePath: String,
        imageFolder: String?,
        onComplete: (() -> Unit)?
    ) {

        // Opening the file throws FileNotFoundException right away. A null cache key means the
        // composition is not cached.
        LottieCompositionFactory.fromZipStream(ZipInputStream(FileInputStream(File(filePath))), null).addListener {
            it?.let {
                setComposition(it)
                imageAssetsFolder = imageFolder
                playAnimation()
            }
        }
    }

    /**
     * 通过本地raw Res创建动画
     * @param resId R.raw.xxx
     * @param imageFolder 图片资源文件夹
     */
    fun setCustomAnimationFromRes(@RawRes resId: Int, imageFolder: String?) {
        // 默认读取 assets/images/ 该目录下的图片资源
        imageAssetsFolder = imageFolder ?: "images/"
        setAnimation(resId)
        playAnimation()
    }

    /**
     * 通过网络地址下载创建动画
     * @param url 网络地址
     * @param imageFolder 图片资源文件夹
     */
    fun setCustomAnimationFromUrl(url: String, imageFolder: String?) {
        // The image folder is set after the composition, and a null folder is kept as is. This has
        // no completion callback.
        LottieCompositionFactory.fromUrl(context, url).addListener {
            setComposition(it)
            this.imageAssetsFolder = imageFolder
            playAnimation()
        }
    }
}
