/*
 * A resource request reduced to its URL and whether it targets the main frame.
 */
package com.syronix.common.web;

import android.net.Uri;

public interface ResourceRequest
{
  Uri getUrl();

  boolean isForMainFrame();
}
