/*
 * Shows one verse as a page: the section index from the fragment's arguments picks both a header
 * image and an entry from a string array resource. On a configuration change, it reloads the
 * string array and sets the verse again, so the text follows whatever resources the new
 * configuration selects.
 */
package org.dalterix.chalisa.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.dalterix.chalisa.R;

public class SectionFragment extends Fragment {

    private TextView verseText;
    ImageView headerImage;
    private int sectionNumber;

    public SectionFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_main, container, false);
        // Arguments must be set with an int under section_number; if getArguments returned null,
        // this line would throw.
        sectionNumber = getArguments().getInt(
                "section_number");

        int headerDrawables[] = {R.drawable.hanumanimage1, R.drawable.hanumanimage2,R.drawable.hanumanimage3,
        R.drawable.hanumanimage4,R.drawable.hanumanimage5, R.drawable.hanumanimage6,R.drawable.hanumanimage7};
        // Only seven images exist, so the index must be 0 to 6; an index of 7 throws
        // ArrayIndexOutOfBoundsException. The string array needs at least as many entries.
        int headerImageRes = headerDrawables[sectionNumber];
        String hanumanShlishaText[] = getResources().
                getStringArray(R.array.hanumanshalishaarray);



        headerImage = rootView.findViewById(R.id.imageheadermain);
        verseText = rootView
                .findViewById(R.id.hanumanchalishatext);
        headerImage.setImageResource(headerImageRes);


        verseText.setText(hanumanShlishaText[sectionNumber]);
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on sectionNumber and verseText having been set in onCreateView, so the view must
        // already exist.
        String hanumanShlishaText[] = getResources().
                getStringArray(R.array.hanumanshalishaarray);
        String verse = hanumanShlishaText[sectionNumber];
        verseText.setText(verse);
    }



}
