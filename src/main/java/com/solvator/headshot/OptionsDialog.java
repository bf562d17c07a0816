/*
 * Shows a dialog with one checkbox that mirrors the global integer preference "CROSS_ON". onCreate
 * loads the stored value into the box, and the OK listener closes the dialog and writes 1 or 0
 * back according to the box.
 */
package com.solvator.headshot;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class OptionsDialog extends Dialog 
{
    /**
     * Kept because every WT1sharedPrefs read and write here takes a Context.
     */
    private Context _context;
    
    public OptionsDialog(Context context) 
    {
        super(context);
        _context = context;
    }
 
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optionslayout);
        setTitle("Options");
        // Only a stored 1 shows as checked; 0 or any other value leaves the box unchecked.
        int cros = WT1sharedPrefs.getGlobalInt(_context, "CROSS_ON");
        CheckBox crosshair = (CheckBox)findViewById(R.id.CheckBox01);
        if(cros==1) //true
        {
        	crosshair.setChecked(true);
        }
        else 
        {	
        	crosshair.setChecked(false);
        }
        Button buttonOK = (Button)findViewById(R.id.buttonOKOpts);
        buttonOK.setOnClickListener(new OKListener());
    }
    
    private class OKListener implements android.view.View.OnClickListener
    {
        public void onClick(View v)
        {    	
        	// The box is read after dismissing, and the preference is written on every OK press,
        	// whether or not the state changed.
        	OptionsDialog.this.dismiss();
        	CheckBox crosshair = (CheckBox)findViewById(R.id.CheckBox01);
        	
        	if(crosshair.isChecked())
        	{
        		WT1sharedPrefs.setGlobal(_context, "CROSS_ON", 1);
        	}
        	else 
        	{
        		WT1sharedPrefs.setGlobal(_context, "CROSS_ON", 0);
        	}
        	    
        }
    }
   
}
