package com.dradenor.voice_tools.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the voice tools need from the host app (ARouter {@code /voice_tools/service}): identity
 * and the speech service addresses.
 */
public interface VoiceToolsService extends IProvider {
    String getCuid();

    String getUId();

    String getAppId();

    String getSpeechOnlineAsrServiceAddress();

    String getSpeechOnlineGopServiceAddress();
}
