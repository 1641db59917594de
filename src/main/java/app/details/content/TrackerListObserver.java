package app.details.content;

import app.data.Resource;

import n.q.p_2;
import n.q.s_2;

public final class TrackerListObserver<T> implements s_2 {

    public final p_2 mediator;
    public final TrackerListViewModel viewModel;

    public TrackerListObserver(p_2 p_2, TrackerListViewModel trackerListViewModel) {
        this.mediator = p_2;
        this.viewModel = trackerListViewModel;
    }

    @Override // n.q.s_2
    public void d(Object obj) {
        // Assumes a non-null resource. Null data is forwarded as-is and maps to GONE visibility.
        Resource resource = (Resource) obj;
        // Resets paging before publishing, so a refresh starts from the first page.
        this.viewModel.offset.l(0);
        this.mediator.l(resource.data);
    }
}
