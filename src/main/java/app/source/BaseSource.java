/*
 * Abstract Source whose subclasses add a raw list lookup by name.
 */
package app.source;

import java.util.List;

public abstract class BaseSource implements Source {
    public abstract List listByName(String name);
}
