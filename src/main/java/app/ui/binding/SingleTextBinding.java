package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

public class SingleTextBinding extends TextItemBinding {
    public long mDirtyFlags;
    public final LinearLayout rootLayout;
    public final TextView messageText;

    public SingleTextBinding(n.l.e_2 bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.v(bindingComponent, view, 2, null, null));
    }

    private SingleTextBinding(n.l.e_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        r();
    }

    @Override
    public void setText(String str) {
        this.text = str;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        f(33);
        z();
    }

    @Override
    public void h() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = this.text;
        if ((j & 3) != 0) {
            n.i.b.f.V(this.messageText, str);
        }
    }

    @Override
    public boolean n() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void r() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        z();
    }

    @Override
    public boolean w(int i, Object obj, int i2) {
        return false;
    }
}
