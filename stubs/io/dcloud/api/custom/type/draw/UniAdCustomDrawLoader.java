/*
 * Stand-in for the host's custom draw (vertical video feed) loader (not in this repo): like the
 * feed loader, a load hands the host one view for each ad.
 */
package io.dcloud.api.custom.type.draw;

import io.dcloud.api.custom.type.feed.UniAdCustomFeedLoader;

public class UniAdCustomDrawLoader extends UniAdCustomFeedLoader {
}
