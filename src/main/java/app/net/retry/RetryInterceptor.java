/*
 * Retries GET requests against alternate hosts from a RetryPolicy. intercept first sends the
 * request unchanged, then, while the response is missing or outside 200 to 399, resends it with
 * the host replaced by each candidate in order. Hosts whose attempt threw an IOException go into a
 * comma list, which CdnRequestReporter receives with the final outcome whenever candidates exist,
 * success included.
 */
package app.net.retry;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import app.cdn.log.CdnRequestReporter;
import app.cdn.policy.RetryPolicy;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
   private final RetryPolicy cache;

   public RetryInterceptor(RetryPolicy policy) {
      this.cache = policy;
   }

   /**
    * Index -1 is skipped so the original host is never listed; hosts a then b throwing gives a,b.
    * HTTP error responses are not listed.
    */
   private void appendItem(int index, StringBuilder builder, String item) {
      if(index >= 0) {
         if(builder.length() > 0) {
            builder.append(',');
         }

         builder.append(item);
      }

   }

   private void closeQuietly(Response response) {
      if(response != null) {
         response.close();
      }

   }

   /**
    * Index -1 gives an empty candidate, which withUrl treats as keeping the original host.
    */
   private String pickCandidate(int index, List candidates) {
      return index >= 0?(String)candidates.get(index):"";
   }

   /**
    * Only the host changes; scheme, port, path and query stay as in the request.
    */
   private Request withUrl(Request request, String candidate) {
      if(TextUtils.isEmpty(candidate)) {
         return request;
      } else {
         HttpUrl url = request.url().newBuilder().host(candidate).build();
         return request.newBuilder().url(url).build();
      }
   }

   /**
    * Redirects count as success: 304 passes, 404 or 500 fails, and a null response fails.
    */
   public static boolean isFailedResponse(Response response) {
      boolean failed;
      if(response == null) {
         failed = true;
      } else if(response.code() >= 200 && response.code() < 400) {
         failed = false;
      } else {
         failed = true;
      }

      return failed;
   }

   /**
    * Null disables retrying: non-GET methods, and Range requests when the policy config disallows
    * them.
    */
   List getCandidates(Request request) {
      List candidates;
      if(!"GET".equalsIgnoreCase(request.method())) {
         candidates = null;
      } else if(!this.cache.config().allowsRange() && request.header("Range") != null) {
         candidates = null;
      } else {
         candidates = this.cache.candidatesFor(request.url().host());
      }

      return candidates;
   }

   Response proceed(Interceptor.Chain chain, Request request) throws IOException {
      return chain.proceed(request);
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      List candidates = this.getCandidates(request);
      if(candidates != null && !candidates.isEmpty()) {
         StringBuilder failedItems = new StringBuilder();
         String lastUrl = "";
         Response response = null;
         // -1 is the original request, followed by each candidate in turn
         int index = -1;
         String candidate = "";

         while(true) {
            IOException error;
            try {
               // Each earlier response is closed before the next attempt; only the last one is
               // returned to the caller still open.
               this.closeQuietly(response);
               candidate = this.pickCandidate(index, candidates);
               Request attempt = this.withUrl(request, candidate);
               lastUrl = attempt.url().toString();
               response = this.proceed(chain, attempt);
               ++index;
               error = null;
            } catch (IOException e) {
               response = null;
               this.appendItem(index, failedItems, candidate);
               ++index;
               error = e;
            }

            // With two candidates at most three attempts run; after the second candidate index is
            // 2 and the loop ends.
            if(index < candidates.size() && isFailedResponse(response)) {
               continue;
            }

            CdnRequestReporter.report(this.cache.config(), response, request.url().toString(), lastUrl, failedItems, error);
            // The IOException is rethrown only when the final attempt threw; a failed HTTP
            // response is returned as is.
            if(response == null && error != null) {
               throw error;
            }

            return response;
         }
      } else {
         return this.proceed(chain, request);
      }
   }
}
