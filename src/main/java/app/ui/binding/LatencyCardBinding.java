/*
 * Binds the network latency card to a LatencyViewModel through six LiveData values. The weekly
 * today value and request resource build the last-update line, and the latency value builds the
 * count. Logo colour tints the footer, status visibility drives the footer and latency group, and
 * a text resource sets the footer text. Each LiveData owns one dirty bit that onFieldChange sets
 * when it emits, and executeBindings recomputes only the texts and visibilities whose bits are
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.core.AppHelper;
import app.network.dashboard.LatencyViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LatencyCardBinding extends TextPanelBinding  {

    /**
     * Slots 5 to 8 of the nine-slot view array are found by id; slots 0 to 4 are cast by index in
     * the constructor.
     */
    public static final SparseIntArray viewIndexMap;

    /**
     * Bits 0x1 to 0x20 follow local field ids 0 to 5: today, latency, logo colour, status
     * visibility, request, text resource. 0x40 marks a new view model and 0x80 a full rebind.
     */
    public long dirtyFlags;
    public final ConstraintLayout cardLayout;
    public final Group latencyGroup;
    /** The latency count text (the base's titleView) under the name this binding uses. */
    public final TextView dateView = this.titleView;

    static {
        SparseIntArray iViews = new SparseIntArray();
        iViews.put(R.id.title, 5);
        iViews.put(R.id.description, 6);
        iViews.put(R.id.spaceAboveCard, 7);
        iViews.put(R.id.latencyTitle, 8);

        viewIndexMap = iViews;
    }

    public LatencyCardBinding(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 9, null, viewIndexMap));
    }
    private LatencyCardBinding(DataBindingComponent bindingComponent, View root_, Object[] views_) {
        super(bindingComponent, root_,  6
                , (TextView) views_[6]
                , (TextView) views_[2]
                , (TextView) views_[3]
                , (TextView) views_[8]
                , (TextView) views_[1]
                , (Space) views_[7]
                , (TextView) views_[5]
        );

        // Replaced by 128 (0x80) when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;

        this.dateView.setTag(null);
        this.subtitleView.setTag(null);

        this.cardLayout = (ConstraintLayout) views_[0];
        this.cardLayout.setTag(null);

        this.latencyGroup = (Group) views_[4];
        this.latencyGroup.setTag(null);

        this.footerView.setTag(null);

        root_.setTag(R.id.dataBinding,this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 128 ;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the ids passed to updateLiveDataRegistration in executeBindings; id 4
        // is the weekly request, not a status value.
        switch (localFieldId) {
            case 0 :
                return onChangeViewWeeklyLatencyToday((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLatency((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelLogoColor((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelLatencyStatusVisible((LiveData) object, fieldId);
            case 4 :
                return onChangeViewWeeklyLatencyRequest((LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelLatencyTextRes((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewWeeklyLatencyToday(LiveData ViewModelWeeklyLatencyToday, int fieldId) {
        // LiveData changes reach ViewDataBinding with fieldId 0. That sets this field's bit and
        // returns true so a rebind is requested; the five handlers below do the same with bits 0x2
        // to 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLatency(LiveData ViewModelLatency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLogoColor(LiveData ViewModelLogoColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLatencyStatusVisible(LiveData ViewModelLatencyStatusVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewWeeklyLatencyRequest(LiveData ViewModelWeeklyLatencyRequest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLatencyTextRes(LiveData ViewModelLatencyTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LatencyViewModel ViewModel) {
        // Setting 0x40 matches every field mask below (0xd1, 0xc2, 0xc4, 0xc8, 0xe0). All six
        // LiveData values are therefore re-registered and re-read for the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }
    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a LiveData emitting mid-pass schedules
        // another pass rather than being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LatencyViewModel viewModel = this.viewModel;
        String lastUpdateText;
        int logoColor;
        int statusVisibility;
        int latencyTextRes;
        String latencyCountText;
        int groupVisibility;

        if ((dirtyFlags & 0xffL) != 0) {
            boolean statusVisible = true;
            // 0xd1 = 0x80 | 0x40 | 0x10 | 0x1. The last-update line depends on two LiveData
            // values, so it is rebuilt when either the today value or the request resource
            // changes.
            if ((dirtyFlags & 0xd1L) != 0) {
                LiveData<Long> ViewModelWeeklyLatencyToday;
                LiveData<Integer> ViewModelWeeklyLatencyRequest;
                if (viewModel != null) {
                    ViewModelWeeklyLatencyToday = viewModel.weeklyLatencyToday;
                    ViewModelWeeklyLatencyRequest = viewModel.weeklyLatencyRequest;
                } else {
                    ViewModelWeeklyLatencyToday = null;
                    ViewModelWeeklyLatencyRequest = null;
                }
                // Registering with the current LiveData, or null, ties ids 0 and 4 to this model
                // and drops observers on a previous model's LiveData.
                updateLiveDataRegistration(0, ViewModelWeeklyLatencyToday);
                updateLiveDataRegistration(4, ViewModelWeeklyLatencyRequest);
                Long viewModelWeeklyLatencyTodayGetValue = ViewModelWeeklyLatencyToday != null ? ViewModelWeeklyLatencyToday.getValue() : null;
                // the request value is the string resource used to format the last update time
                int lastUpdateFormatRes = ViewDataBinding.safeUnbox(ViewModelWeeklyLatencyRequest != null ? ViewModelWeeklyLatencyRequest.getValue() : null);
                // The request's string resource is used as the format and the today value as its
                // single argument.
                lastUpdateText = getRoot().getContext().getString(lastUpdateFormatRes, viewModelWeeklyLatencyTodayGetValue);
            } else {
                lastUpdateText = null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Integer> ViewModelLatency;
                if (viewModel != null) {
                    ViewModelLatency = viewModel.latency;
                } else {
                    ViewModelLatency = null;
                }
                updateLiveDataRegistration(1, ViewModelLatency);
                Integer viewModelLatencyGetValue = ViewModelLatency != null ? ViewModelLatency.getValue() : null;
                // The count string is formatted with the latency Integer as it stands, which is
                // null while the LiveData holds no value.
                latencyCountText = this.dateView.getResources().getString(R.string.text_network_latency_card_count, viewModelLatencyGetValue);
            } else {
                latencyCountText = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Integer> ViewModelLogoColor;
                if (viewModel != null) {
                    ViewModelLogoColor = viewModel.getLogoColor();
                } else {
                    ViewModelLogoColor = null;
                }
                updateLiveDataRegistration(2, ViewModelLogoColor);
                // A null model or a LiveData with no value gives a colour of 0.
                logoColor = ViewDataBinding.safeUnbox(ViewModelLogoColor != null ? ViewModelLogoColor.getValue() : null);
            } else {
                logoColor = 0;
            }
            long statusFlags = dirtyFlags & 0xc8L;
            if (statusFlags != 0) {
                LiveData<Integer> ViewModelLatencyStatusVisible;
                if (viewModel != null) {
                    ViewModelLatencyStatusVisible = viewModel.getLatencyStatusVisible();
                } else {
                    ViewModelLatencyStatusVisible = null;
                }
                updateLiveDataRegistration(3, ViewModelLatencyStatusVisible);
                // Example: a value of 8 (View.GONE) hides the footer and makes statusVisible
                // false, so the group gets 0 and shows. A value of 0, or a null LiveData, shows
                // the footer and gives the group 8.
                statusVisibility = ViewDataBinding.safeUnbox(ViewModelLatencyStatusVisible != null ? ViewModelLatencyStatusVisible.getValue() : null);
                if (statusVisibility != 0) {
                    statusVisible = false;
                }
                if (statusFlags != 0) {
                    dirtyFlags |= statusVisible ? 512L : 256L;
                }
                // the group is hidden while the status is shown
                groupVisibility = statusVisible ? 8 : 0;
            } else {
                groupVisibility = 0;
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Integer> ViewModelLatencyTextRes;
                if (viewModel != null) {
                    ViewModelLatencyTextRes = viewModel.getLatencyTextRes();
                } else {
                    ViewModelLatencyTextRes = null;
                }
                updateLiveDataRegistration(5, ViewModelLatencyTextRes);
                // A string resource id for the footer text; null gives 0.
                latencyTextRes = ViewDataBinding.safeUnbox(ViewModelLatencyTextRes != null ? ViewModelLatencyTextRes.getValue() : null);
            } else {
                latencyTextRes = 0;
            }
        } else {
            // These defaults never reach a view, because every view update below is guarded by a
            // mask that is also unset here.
            latencyTextRes = 0;
            lastUpdateText = null;
            groupVisibility = 0;
            latencyCountText = null;
            logoColor = 0;
            statusVisibility = 0;
        }

        // Each write uses the same mask as the value it takes, so only values computed in this
        // pass reach the views.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, latencyCountText);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, lastUpdateText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The group and footer are driven by one status value, so whenever the footer is shown
            // the group is hidden, and the other way round.
            latencyGroup.setVisibility(groupVisibility);
            footerView.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            footerView.setText(latencyTextRes);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Reapplied only when the logo colour, the model or the whole binding changed.
            AppHelper.setCompoundDrawableWithTint(footerView, logoColor, 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // BR.viewModel is the only variable accepted; any other id returns false.
            case BR.viewModel:
                setViewModel((LatencyViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
