/*
 * Builds styled copies of a text. The text is lower-cased. Then, for each comma-separated entry of
 * arrayOfArray, every item of the comma-separated string abc that appears in the text is replaced
 * by the item at the same index in that entry. Entries with no comma, or with a different item
 * count, add nothing.
 */
package com.telsara.tool.sticker.textstyle;

import android.app.Activity;
import android.util.Log;

import com.telsara.tool.sticker.R;

import java.util.ArrayList;

public class regenerate_texts {


    /**
     * Lowers uppercase characters one at a time and leaves all others unchanged.
     */
    private String small_letter(String input) {

        StringBuilder sb = new StringBuilder(input);

        for(int i=0;i<input.length();i++){
            char c = sb.charAt(i);
            if(Character.isUpperCase(c)){
                sb.setCharAt(i,Character.toLowerCase(c));
            }
        }

        return sb.toString();

    }
    public ArrayList<String> get(Activity activity, String text)
    {

        Log.d("genedata",text);

        ArrayList<String> information = new ArrayList<String>();

        String[] items_name = activity.getResources().getStringArray(R.array.arrayOfArray);
        String stringtext = activity.getString(R.string.abc);


        String[] normal_letter = stringtext.split(",");

        for (String item : items_name) {
            if(item.contains(",")){

                String[] fontlist = item.split(",");
                String inputText=small_letter(text);


                if(normal_letter.length==fontlist.length) {
                    // Replacements run in order on the already changed text, so a later item can
                    // match the output of an earlier one. Example: with abc "a,b" and entry "b,x",
                    // ab becomes bb and then xx.
                    for (int i = 0; i < normal_letter.length; i++) {
                        if(inputText.contains(normal_letter[i])) {
                            inputText = inputText.replace(normal_letter[i], fontlist[i]);
                        }
                    }

                    information.add(inputText);


                }


            }
        }


        return information;
    }

}
