/*
 * Writes a greeting's overlay views as a JSON-style text file in the public Downloads folder and
 * reports the outcome in a long toast. With data equal to 1 it writes the text items (views with
 * id below 10) to "<filename>.txt"; any other value writes the image items (id above 10) to
 * "<filename>_images.txt", so a view with id exactly 10 appears in neither. Positions are made
 * relative to the centred background image and converted from pixels to dp, and every value is
 * written as a quoted string.
 */
package com.velvoza.biz.velvoza.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velvoza.biz.velvoza.widget.ImageOverlay;
import com.velvoza.biz.velvoza.widget.SimpleTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GreetingExporter {

	private static GreetingExporter instance = null;

	

	/**
	 * listItems must hold Views whose id below 10 marks a SimpleTextView and above 10 an
	 * ImageOverlay, or the casts throw ClassCastException. The parent and image sizes are in
	 * pixels and give the margin around the centred image.
	 */
	public static void exportItems(Context context, String filename, ArrayList listItems, int parent_width, int parent_height, int image_width, int image_height, int data)
	{
		// Stays true until the first matching item is written, so the comma separator goes only
		// between objects.
		Boolean flag = true;
		String newLine = "\r\n";
		String names, MailContent;
		File file = null;
		// If the folder is missing, opening the stream throws FileNotFoundException, an
		// IOException, and the error toast is shown.
		File publicFolder = GreetingUtils.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (data ==1)
			{
			String outputName = filename+".txt";
			// The toast is shown once the file is written; a failed write shows its error instead.
			try {
			    file = new File(publicFolder, outputName);
			    // An earlier export with the same name is removed first, so the new content
			    // replaces it.
			    if (file.exists ())
			    	file.delete(); 	
			    FileOutputStream fFile = new FileOutputStream(file);
			    try{
				    
			    	names = 	"{" + newLine + "\"" + filename +"\":" + newLine;
				    String t_start = names + "\t[" + newLine;
				    
				    for(int i=0;i<listItems.size();i++){
			            if(((View) listItems.get(i)).getId()<10){
			                if(flag){
			                    flag = false;
			                }else{
			                    t_start = t_start+","+newLine;
			                }
			                t_start = t_start+"\t\t"+"{"+newLine;
			                SimpleTextView text2dwnld = (SimpleTextView) listItems.get(i);
			                t_start = t_start+"\t\t\t"+"\"type\":\""+text2dwnld.getType()+"\""+","+newLine;
			                // Example: parent_width 1080 and image_width 720 leave a 180 px
			                // margin, so an item at x 380 is 200 px into the image, written as
			                // "100.0" on a screen with density 2.
			                int xPx = 	(int) text2dwnld.getXPosition() - (parent_width-image_width)/2;
			                float xDp = GreetingUtils.pxToDp(context, xPx);
			                t_start = t_start+"\t\t\t"+"\"xPosition\":\""+xDp+"\""+","+newLine;
			                int yPx = 	(int) text2dwnld.getYPosition()- (parent_height-image_height)/2;
			                float yDp = GreetingUtils.pxToDp(context, yPx);
			                t_start = t_start+"\t\t\t"+"\"yPosition\":\""+yDp+"\""+","+newLine;
			                t_start = t_start+"\t\t\t"+"\"fontSize\":\""+text2dwnld.getFontSize()+"\""+","+newLine;
			                t_start = t_start+"\t\t\t"+"\"fontType\":\""+text2dwnld.getFont()+"\""+","+newLine;
			                t_start = t_start+"\t\t\t"+"\"textColor\":\""+text2dwnld.getFontColor()+"\""+","+newLine;
			                t_start = t_start+"\t\t\t"+"\"bgColor\":\""+text2dwnld.getBackColor()+"\""+","+newLine;
			                t_start = t_start+"\t\t\t"+"\"lock\":\""+text2dwnld.getLock()+"\""+","+newLine;
			                // Backslashes and quotes are escaped, and each line break (CRLF or LF)
			                // becomes a literal backslash-n, so the value stays on one line.
			                t_start = t_start+"\t\t\t"+"\"textToDisplay\":\""+text2dwnld.getText().replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("\r?\n", "\\\\n")+"\""+newLine;
			                t_start = t_start+"\t\t"+"}";
			            }
			        }
			        // The last object has no trailing line break, so one is added before the
			        // closing bracket.
			        MailContent = t_start+newLine+"\t]"+newLine+"}"+newLine;
			        fFile.write(MailContent.getBytes());
			    }finally{
			    // Closing in finally releases the file even when write throws; that IOException
			    // then reaches the catch below.
			    fFile.close();
			    }       
			    Toast.makeText(context, "Text items saved to "+publicFolder.toString()+"/"+outputName, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
			    Toast.makeText(context, "Text items not saved: "+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}
	
			}
		else{
			flag = true;
			String outputName = filename+"_images.txt";
			try {
			    file = new File(publicFolder, outputName);
			    if (file.exists ())
			    	file.delete(); 	
			    FileOutputStream fFile = new FileOutputStream(file);
			    try{
				    
			    	names = 	"{" + newLine + "\"" + filename +"\":" + newLine;
				    String t_start = names + "\t[" + newLine;
				    for(int i=0;i<listItems.size();i++){
				    	if(((View) listItems.get(i)).getId()>10){
				            if(flag){
				                flag = false;
				            }else{
				                t_start = t_start+","+newLine;
				            }
				            t_start = t_start+"\t\t"+"{"+newLine;
				            ImageOverlay imgDwnld = (ImageOverlay) listItems.get(i);
				            t_start = t_start+"\t\t\t"+"\"image_type\":\""+imgDwnld.getType()+"\""+","+newLine;
				            int tmpXpos = imgDwnld.getXPosition() - (parent_width-image_width)/2;
				        	float tmpXpos1 = GreetingUtils.pxToDp(context, tmpXpos);
				        	t_start = t_start+"\t\t\t"+"\"image_xPosition\":\""+tmpXpos1+"\""+","+newLine;
				        	int tmpYpos = imgDwnld.getYPosition() - (parent_height-image_height)/2;
				        	float tmpYpos1 = GreetingUtils.pxToDp(context, tmpYpos);
				        	t_start = t_start+"\t\t\t"+"\"image_yPosition\":\""+tmpYpos1+"\""+","+newLine;
				        	// Sizes go through the same dp conversion and are then truncated: 301
				        	// px at density 2 gives 150.
				        	t_start = t_start+"\t\t\t"+"\"image_width\":\""+(int) GreetingUtils.pxToDp(context, imgDwnld.getStickerWidth())+"\""+","+newLine;
				        	t_start = t_start+"\t\t\t"+"\"image_height\":\""+(int) GreetingUtils.pxToDp(context, imgDwnld.getStickerHeight())+"\""+","+newLine;
				        	t_start = t_start+"\t\t\t"+"\"image_lock\":\""+imgDwnld.getLock()+"\""+newLine;
				            // Unlike the text branch, each image object ends with a line break, so
				            // the closing bracket follows directly.
				            t_start = t_start+"\t\t"+"}"+newLine;
				        }
				    }
				    MailContent = t_start+"\t]"+newLine+"}"+newLine;
			        fFile.write(MailContent.getBytes());
			    }finally{
			    fFile.close();
			    }       
			    Toast.makeText(context, "image items saved to "+publicFolder.toString()+"/"+outputName, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
			    Toast.makeText(context, "image items not saved: "+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
	}
}
