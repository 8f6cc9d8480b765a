package wxapplet

import app.config.LaunchCallback

/**
 * Callback of `/app/WxAppletInterface.openWxApplet`; the same answers as a mini-program launch.
 */
interface WxAppletCallback : LaunchCallback
