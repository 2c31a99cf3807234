// The app's own missing ListCallback: told the whole list after AppHelper.loadPage has merged a page into it.
package com.weltedor.liulu.c;

import java.util.List;

/**
 * AppHelper.loadPage calls onLoaded with the list it filled, after page 1 replaced it or a later
 * page was appended to it. The list is the caller's own list instance.
 */
public abstract class ListCallback<T> {

    public abstract void onLoaded(List<T> list);
}
