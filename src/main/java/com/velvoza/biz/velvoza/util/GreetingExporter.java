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
	 * Writes bracketed, quoted text describing overlay views to the Downloads folder. With mode 1,
	 * views with id below 10 are written as SimpleTextView. Otherwise, views with id above 10 are
	 * written as ImageOverlay. A view with id exactly 10 is never written.
	 */
	public static void exportItems(Context context, String filename, ArrayList listItems, int parentWidth, int parentHeight, int imageWidth, int imageHeight, int mode)
	{
		boolean firstEntry = true;
		String newLine = "\r\n";
		String header, content;
		File file = null;
		File publicFolder = GreetingUtils.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (mode ==1)
			{
			String outputName = filename+".txt";
			// The toast is shown once the file is written; a failed write shows its error instead.
			try {
			    file = new File(publicFolder, outputName);
			    // An existing file with the same name is deleted first, so each export replaces
			    // the last one.
			    if (file.exists ())
			    	file.delete(); 	
			    FileOutputStream out = new FileOutputStream(file);
			    try{
				    
			    	header = 	"{" + newLine + "\"" + filename +"\":" + newLine;
				    String output = header + "\t[" + newLine;
				    
				    // firstEntry skips the separator before the first entry, so entries are joined
				    // by ",\r\n" with no trailing comma.
				    for(int i=0;i<listItems.size();i++){
			            if(((View) listItems.get(i)).getId()<10){
			                if(firstEntry){
			                    firstEntry = false;
			                }else{
			                    output = output+","+newLine;
			                }
			                output = output+"\t\t"+"{"+newLine;
			                SimpleTextView textView = (SimpleTextView) listItems.get(i);
			                output = output+"\t\t\t"+"\"type\":\""+textView.getType()+"\""+","+newLine;
			                // Converts a parent-relative pixel position to an image-relative dp
			                // value by removing the centring margin. For example, parent 1080,
			                // image 720, x 400 gives 400 - 180 = 220 px, and at density 2.0 that
			                // is 110.0 dp.
			                int xPx = 	(int) textView.getXPosition() - (parentWidth-imageWidth)/2;
			                float xDp = GreetingUtils.pxToDp(context, xPx);
			                output = output+"\t\t\t"+"\"xPosition\":\""+xDp+"\""+","+newLine;
			                int yPx = 	(int) textView.getYPosition()- (parentHeight-imageHeight)/2;
			                float yDp = GreetingUtils.pxToDp(context, yPx);
			                output = output+"\t\t\t"+"\"yPosition\":\""+yDp+"\""+","+newLine;
			                output = output+"\t\t\t"+"\"fontSize\":\""+textView.getFontSize()+"\""+","+newLine;
			                output = output+"\t\t\t"+"\"fontType\":\""+textView.getFont()+"\""+","+newLine;
			                output = output+"\t\t\t"+"\"textColor\":\""+textView.getFontColor()+"\""+","+newLine;
			                output = output+"\t\t\t"+"\"bgColor\":\""+textView.getBackColor()+"\""+","+newLine;
			                output = output+"\t\t\t"+"\"lock\":\""+textView.getLock()+"\""+","+newLine;
			                // Backslashes and quotes are escaped, and each line break (CRLF or LF)
			                // becomes a literal backslash-n, so the value stays on one line.
			                output = output+"\t\t\t"+"\"textToDisplay\":\""+textView.getText().replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("\r?\n", "\\\\n")+"\""+newLine;
			                output = output+"\t\t"+"}";
			            }
			        }
			        content = output+newLine+"\t]"+newLine+"}"+newLine;
			        // getBytes() encodes with the platform default charset.
			        out.write(content.getBytes());
			    }finally{
			    out.close();
			    }       
			    Toast.makeText(context, "Text items saved to "+publicFolder.toString()+"/"+outputName, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
			    Toast.makeText(context, "Text items not saved: "+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}
	
			}
		else{
			// Reset so the image list also starts without a leading separator.
			firstEntry = true;
			String outputName = filename+"_images.txt";
			try {
			    file = new File(publicFolder, outputName);
			    if (file.exists ())
			    	file.delete(); 	
			    FileOutputStream out = new FileOutputStream(file);
			    try{
				    
			    	header = 	"{" + newLine + "\"" + filename +"\":" + newLine;
				    String output = header + "\t[" + newLine;
				    for(int i=0;i<listItems.size();i++){
				    	if(((View) listItems.get(i)).getId()>10){
				            if(firstEntry){
				                firstEntry = false;
				            }else{
				                output = output+","+newLine;
				            }
				            output = output+"\t\t"+"{"+newLine;
				            ImageOverlay overlay = (ImageOverlay) listItems.get(i);
				            output = output+"\t\t\t"+"\"image_type\":\""+overlay.getType()+"\""+","+newLine;
				            int xPx = overlay.getXPosition() - (parentWidth-imageWidth)/2;
				        	float xDp = GreetingUtils.pxToDp(context, xPx);
				        	output = output+"\t\t\t"+"\"image_xPosition\":\""+xDp+"\""+","+newLine;
				        	int yPx = overlay.getYPosition() - (parentHeight-imageHeight)/2;
				        	float yDp = GreetingUtils.pxToDp(context, yPx);
				        	output = output+"\t\t\t"+"\"image_yPosition\":\""+yDp+"\""+","+newLine;
				        	// Width and height are truncated to whole dp. For example, 301 px at
				        	// density 2.0 gives 150.
				        	output = output+"\t\t\t"+"\"image_width\":\""+(int) GreetingUtils.pxToDp(context, overlay.getStickerWidth())+"\""+","+newLine;
				        	output = output+"\t\t\t"+"\"image_height\":\""+(int) GreetingUtils.pxToDp(context, overlay.getStickerHeight())+"\""+","+newLine;
				        	output = output+"\t\t\t"+"\"image_lock\":\""+overlay.getLock()+"\""+newLine;
				            // Image entries end with a newline, so entries are joined as
				            // "}\r\n,\r\n" and the closing bracket follows directly.
				            output = output+"\t\t"+"}"+newLine;
				        }
				    }
				    content = output+"\t]"+newLine+"}"+newLine;
			        out.write(content.getBytes());
			    }finally{
			    out.close();
			    }       
			    Toast.makeText(context, "image items saved to "+publicFolder.toString()+"/"+outputName, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
			    Toast.makeText(context, "image items not saved: "+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
	}
}
