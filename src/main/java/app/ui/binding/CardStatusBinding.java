/*
 * Declares the views and variables shared by a status card binding. It holds an icon image view, a
 * description text view, and nullable color, count and KnowledgeInformation variables; a subclass
 * implements the abstract setters and turns each value into view updates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.details.knowledge.KnowledgeInformation;

public abstract class CardStatusBinding extends ViewDataBinding {

    public static final int NO_STATE = 0;

    public final ImageView iconView;

    public final TextView descriptionText;

    public Integer colorValue;

    public Integer countValue;

    public KnowledgeInformation model;

    /**
     * The Barrier argument is not kept in a field; only the image and text views are stored.
     */
    public CardStatusBinding(Object object, View view, int i, ImageView imageView, TextView textView, Barrier barrier) {
        super(object, view, i);
        this.iconView = imageView;
        this.descriptionText = textView;
    }

    public abstract void setColorValue(Integer num);

    public abstract void setModel(KnowledgeInformation knowledgeInformation);

    public abstract void setCountValue(Integer num);
}
