package com.beldetia.radio.mobile.app.teladanjogja.Custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView whose text is cut into back-to-back segments, each a clickable span; clicks are
 * reported to the listener set through setOnTextLinkClickListener.
 */
public class LinkEnabledTextView extends TextView {

    /**
     * A span of the text together with its position and the clickable span tied to it
     */
    class Hyperlink {

        CharSequence textSpan;
        InternalURLSpan span;
        int start;
        int end;

    }

    /**
     * A OnTextLinkClickListener executes the onTextLinkClick
     * when the user clicked on a link
     */
    public interface TextLinkClickListener {
        /**
         *
         * @param clickedView
         *        TextView in wich the user clicks the link, can be used to specfiy different behavior, depending on TextView
         * @param clickedString
         *        text of the clicked link
         */
        public void onTextLinkClick(View clickedView, String clickedString);
    }

    public class InternalURLSpan extends ClickableSpan {
        private String  clickedSpan;
        private boolean mIslink;

        public InternalURLSpan(String clickedString, boolean isLink)
        {
            clickedSpan = clickedString;
            mIslink = isLink;
        }

        public void onClick(View textView)
        {
            // Clicks go to the listener from setOnTextLinkClickListener; every segment, plain or
            // link, reports its own text.
            mListener.onTextLinkClick(textView, clickedSpan);
        }

        // override updateDrawState so we can change color of links in the
        // textview
        public void updateDrawState(TextPaint drawState)
        {
            // Only link segments take the link color; the trailing plain segment keeps the normal
            // text color but still receives clicks.
            if(mIslink)
                drawState.setColor(drawState.linkColor);

            drawState.setLinearText(true);

            // Underlines are turned off for every segment, links included.
            drawState.setUnderlineText(false);
        }
    }



    private ArrayList<Hyperlink> listOfLinks = new ArrayList<Hyperlink>();

    private ModelWithAction model;
    private BaseActivity activity;

    public ModelWithAction getModel() {
        return model;
    }

    public void setModel(ModelWithAction model, BaseActivity activity) {
        this.model = model;
        this.activity = activity;
    }

    /** Default constructor */
    public LinkEnabledTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }




    private List<String> stringList;

    /**
     * Entries are read as consecutive segments from the start of the string, by length only; their
     * text is not compared. The string must be at least 90 characters long and the entries must
     * total at most 90, or subSequence throws. Example: entries "ab" and "cde" give links [0,2)
     * and [2,5), then plain text [5,90).
     */
    public void gatherLinksForText(String string, List<String> stringList)
    {
        Spannable linkableText = new SpannableString(string);
        listOfLinks.clear();

        // each entry of the list becomes a link, the rest of the text up to
        // position 90 becomes a plain span
        gatherLINK(listOfLinks,linkableText,stringList,90);

        // iterate over the links and tie the spans we created to the TextView
        for(int i = 0; i < listOfLinks.size(); i ++)
        {
            Hyperlink linkSpec = listOfLinks.get(i);
            System.out.println("...." + linkSpec.textSpan + "....");
            int end = linkSpec.end;
            int length = linkSpec.textSpan.length();
            while(end<length) end--;
            // Exclusive-exclusive, so text inserted right at a segment's edges does not join that
            // span.
            linkableText.setSpan(linkSpec.span, linkSpec.start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(linkableText);
    }



    /** Sets new links click listener.
     *  A TextLinkClickListener can be passed to customize the behavior */
    public void setOnTextLinkClickListener(TextLinkClickListener newListener)
    {
        mListener = newListener;
    }

    /** Passed listener */
    TextLinkClickListener mListener;

    // responsible for gathering links into a list
    private final void gatherLinks(ArrayList<Hyperlink> links, Spannable s,
                                   Pattern pattern)
    {
        Matcher m = pattern.matcher(s);

        while(m.find())
        {
            int start = m.start();
            int end = m.end();

            Hyperlink spec = new Hyperlink();

            spec.textSpan = s.subSequence(start, end);
            spec.span = new InternalURLSpan(spec.textSpan.toString(), true);

            spec.start = start;
            spec.end = end;

            links.add(spec);
        }
    }

    /**
     * Each entry is a link; then one non-link segment runs from the end of the last entry to t,
     * and is empty when the entries end exactly at t.
     */
    private final void gatherLINK(ArrayList<Hyperlink> links, Spannable s,
                                 List<String> match,int t)
    {
        int start =0;
        for(String m : match)
        {
            int end = start+m.length();
            Hyperlink spec = new Hyperlink();

            spec.textSpan = s.subSequence(start, end);
            spec.span = new InternalURLSpan(spec.textSpan.toString(), true);

            spec.start = start;
            spec.end = end;

            links.add(spec);
            // The next segment starts where this one ends, so there are no gaps between segments.
            start = end;
        }

        Hyperlink spec = new Hyperlink();

        spec.textSpan = s.subSequence(start, t);
        spec.span = new InternalURLSpan(spec.textSpan.toString(), false);

        spec.start = start;
        spec.end = t;

        links.add(spec);

    }
}
