package app.datapool;

import java.io.Serializable;

/**
 * One network record of a page in the data pool (DataPage.networks). Nothing in the app fills it
 * yet, so it carries no fields; Gson writes it as an empty object.
 */
public class PageNetwork implements Serializable {
}
