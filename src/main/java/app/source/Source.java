/*
 * Contract for a paged data source: readiness check, page fetch, item filter and name.
 */
package app.source;

import java.util.List;

public interface Source {

    boolean isReady(int limit);

    List getPage(int index, int limit);

    boolean accept(JsonItem jsonItem);

    String getName();
}
