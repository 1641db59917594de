/*
 * Maps a Resource holding a list of TopItem to a Boolean that says whether at least one item has a
 * given type, in the form Transformations.map expects. The kind field picks the type: kind 0
 * (adsFilter) looks for type 1 and kind 1 (trackersFilter) looks for type 0. TrackerListViewModel
 * maps its topItems through both shared instances to get hasAds and hasTrackers.
 */
package app.details.content;

import app.api.response.TopItem;
import app.data.Resource;

import java.util.ArrayList;
import java.util.List;

public final class TrackerCountFilter<I, O> implements androidx.arch.core.util.Function {
    public static final TrackerCountFilter adsFilter = new TrackerCountFilter<>(0);
    public static final TrackerCountFilter trackersFilter = new TrackerCountFilter<>(1);
    public final int kind;

    public TrackerCountFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Starts true and is cleared only when no item matched, so any number of matches above
        // zero gives true.
        boolean result = true;
        switch (this.kind) {
            case 0:
                Resource resource = (Resource) obj;
                // A null resource, null data or an empty list all end at return false. Example:
                // types [0, 1, 1] give true here, and types [0, 0] give false.
                if (resource != null) {
                    List data = (List) resource.data;
                    if (data != null) {
                        ArrayList filtered = new ArrayList();
                        for (Object item : data) {
                            boolean matches = true;
                            Object candidate = item;
                            // Each element is cast to TopItem, so the list must hold only TopItem
                            // objects; an item with a null type never matches.
                            Integer type = ((TopItem) candidate).getType();
                            if (type == null || type.intValue() != 1) {
                                matches = false;
                            }
                            if (matches) {
                                filtered.add(item);
                            }
                        }
                        List matching = filtered;
                        if (matching != null) {
                            if (matching.size() <= 0) {
                                result = false;
                            }
                            return result;
                        }
                    }
                }
                return false;
            case 1:
                Resource resource2 = (Resource) obj;
                if (resource2 != null) {
                    List data2 = (List) resource2.data;
                    if (data2 != null) {
                        ArrayList filtered2 = new ArrayList();
                        for (Object item2 : data2) {
                            boolean matches2 = true;
                            Object candidate2 = item2;
                            Integer type2 = ((TopItem) candidate2).getType();
                            // Same loop as above, but type 0 counts, so [0, 1, 1] also gives true
                            // and [1, 1] gives false.
                            if (type2 == null || type2.intValue() != 0) {
                                matches2 = false;
                            }
                            if (matches2) {
                                filtered2.add(item2);
                            }
                        }
                        List matching2 = filtered2;
                        if (matching2 != null) {
                            if (matching2.size() <= 0) {
                                result = false;
                            }
                            return result;
                        }
                    }
                }
                return false;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException, because throw null
                // raises one.
                throw null;
        }
    }
}
