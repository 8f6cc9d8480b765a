package net.sydalor;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import app.callback.AppEnv;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import http.StreamResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 加载 file: 与 content: 地址的数据
 * file:///android_asset/ 前缀从 assets 读取
 */
public abstract class UrlLoader {

    /**
     * 加载数据
     *
     * @param spec Url
     * @param url  Url，为空时由 spec 创建
     * @return HttpResponse，不支持的地址返回 null
     */
    public static HttpResponse openHttpResponse(String spec, URL url) {
        // Checked exceptions such as IOException are rethrown unchanged by sneakyThrow, so this
        // method declares none, yet callers can still receive them.
        try {
            HttpResponse httpResponse = null;
            if (spec.startsWith("file:")) {
                if (url == null) {
                    url = new URL(spec);
                }
                StatusLine status = new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), 200, "OK");
                httpResponse = new BasicHttpResponse(status);

                HttpEntity entity;
                URLConnection connection = url.openConnection();
                final InputStream is;
                long len;
                if (spec.startsWith("file:///android_asset/")) {
                    final AssetManager assets = AppEnv.getApplication().getAssets();
                    final String localPath = spec.replaceFirst("file:///android_asset/", "");
                    // openFd throws for assets stored compressed, so such assets fail here before
                    // the stream is opened.
                    final AssetFileDescriptor fileDescriptor = assets.openFd(localPath);
                    len = fileDescriptor.getLength();
                    // The descriptor is only needed for the length, so it is closed before a
                    // separate stream is opened with assets.open.
                    fileDescriptor.close();
                    is = assets.open(localPath);
                } else {
                    is = connection.getInputStream();
                    len = 0;
                    try {
                        final File local = new File(url.toURI());
                        // File.length also returns 0 when the file does not exist.
                        len = local.length();
                    } catch (URISyntaxException e) {
                        // 无法转换为文件时长度保持为 0
                    }
                }
                BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
                basicHttpEntity.setContent(is);
                basicHttpEntity.setContentLength(len);
                entity = basicHttpEntity;
                httpResponse.setEntity(entity);
            } else if (spec.startsWith("content:")) {
                StatusLine status = new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), 200, "OK");
                httpResponse = new BasicHttpResponse(status);

                HttpEntity entity;
                BasicHttpEntity basicHttp = new BasicHttpEntity();
                Uri uri = Uri.parse(spec);
                ContentResolver cr = AppEnv.getApplication().getContentResolver();
                // No content length is set, so the entity keeps BasicHttpEntity's default of -1,
                // which means unknown.
                InputStream is = cr.openInputStream(uri);
                basicHttp.setContent(is);
                entity = basicHttp;
                httpResponse.setEntity(entity);
            }
            return httpResponse;
        } catch (Throwable e) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler that
            // this path ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * 加载数据
     *
     * @param spec Url
     * @param url  Url，为空时由 spec 创建
     * @return StreamResponse，不支持的地址返回 null
     */
    public static StreamResponse openStream(String spec, URL url) throws IOException {
        StreamResponse httpResponse = null;
        // Handles schemes the same way as openHttpResponse, but IOException is declared instead of
        // being rethrown through sneakyThrow. The content: branch below also leaves the length
        // unset.
        if (spec.startsWith("file:")) {
            if (url == null) {
                url = new URL(spec);
            }
            httpResponse = new StreamResponse();
            URLConnection connection = url.openConnection();
            final InputStream is;
            long len;
            if (spec.startsWith("file:///android_asset/")) {
                final AssetManager assets = AppEnv.getApplication().getAssets();
                final String localPath = spec.replaceFirst("file:///android_asset/", "");
                final AssetFileDescriptor fileDescriptor = assets.openFd(localPath);
                len = fileDescriptor.getLength();
                fileDescriptor.close();
                is = assets.open(localPath);
            } else {
                is = connection.getInputStream();
                len = 0;
                try {
                    final File local = new File(url.toURI());
                    len = local.length();
                } catch (URISyntaxException e) {
                    // 无法转换为文件时长度保持为 0
                }
            }
            httpResponse.setInputStream(is);
            httpResponse.setContentLength(len);
        } else if (spec.startsWith("content:")) {
            httpResponse = new StreamResponse();
            Uri uri = Uri.parse(spec);
            ContentResolver cr = AppEnv.getApplication().getContentResolver();
            final InputStream is = cr.openInputStream(uri);
            httpResponse.setInputStream(is);
        }
        return httpResponse;
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T makes no check at runtime and the original
        // Throwable is thrown as it is.
        throw (T) thrown;
    }
}
