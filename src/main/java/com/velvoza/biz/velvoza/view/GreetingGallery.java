/*
 * Drives the background template gallery. The constructor sets up a three-column vertical grid and
 * starts one of two background loads for the category named in AppState. For types 1 and 2,
 * ImageLoadTask reads a JSON index through parseTemplates, then fetches each template's text and
 * image items with loadTextItems and loadImageItems. Other types use CategoryLoadTask's plain list
 * of addresses. The load tasks read and write templates, progressBar, recyclerView, adapter and
 * listener directly, so these package fields are shared state.
 */
package com.velvoza.biz.velvoza.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.model.GreetingCard;
import com.velvoza.biz.velvoza.model.ImageItem;
import com.velvoza.biz.velvoza.model.TextItem;
import com.velvoza.biz.velvoza.util.AppState;
import com.velvoza.biz.velvoza.widget.GreetingAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreetingGallery
{

	Context context;
	RecyclerView recyclerView;
	GreetingAdapter adapter;
	private LinearLayout panel;
	/**
	 * Filled in order by the load tasks; its indexes are the i passed to loadTextItems,
	 * loadImageItems and onTemplateSelected.
	 */
	public List templates;
	ProgressBar progressBar;
	/**
	 * Replaced on every parseTextItems call, so it holds only the most recently parsed template's
	 * text items.
	 */
	public ArrayList textItems;
	/**
	 * Replaced on every parseImageItems call, in the same way as textItems.
	 */
	public ArrayList imageItems;
	/**
	 * Receives template selections and is handed to each GreetingAdapter the load tasks create.
	 */
	ItemLoadCallback listener;


	/**
	 * Reads the array stored under key in a JSON object and turns each entry into a TextItem.
	 * Numbers arrive as strings and are parsed here; for example, "xPosition":"12.5" becomes
	 * 12.5f.
	 */
	private ArrayList parseTextItems(String jsonData, String key)
	{
		JSONArray items = null;
		try
		{
			textItems = new ArrayList();
			JSONObject jobject = new JSONObject(jsonData);
			items = jobject.optJSONArray(key);
			for(int m = 0; m < items.length(); m++)
			{
				JSONObject item = items.optJSONObject(m);
				TextItem it = new TextItem();
				// A non-numeric value throws NumberFormatException, which is not a JSONException,
				// so it leaves this method and reaches the catch in loadTextItems.
				it.setType(Integer.parseInt(item.optString("type")));
				it.setXPosition(Float.parseFloat(item.optString("xPosition")));
				it.setYPosition(Float.parseFloat(item.optString("yPosition")));
				it.setFontSize(Float.parseFloat(item.optString("fontSize")));
				it.setFontType(item.optString("fontType"));
				it.setTextColor(Integer.parseInt(item.optString("textColor")));
				it.setBgColor(Integer.parseInt(item.optString("bgColor")));
				// Only the exact string "true" locks the item. A missing key gives optString's
				// empty default, so the item stays unlocked.
				if (item.optString("lock").equals("true"))
					it.setLock(true);
				else
					it.setLock(false);
				it.setTextToDisplay(item.optString("textToDisplay"));
				it.setHintText(item.optString("hintText"));
				textItems.add(it);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// If the JSON does not parse, an empty list is returned.
		return textItems;
	}

	/**
	 * Downloads one template's text-item JSON on the calling background thread and joins its lines
	 * without separators. It parses the result under key name and stores the items on
	 * templates.get(i). name is also used in the failure toast.
	 */
	final void loadTextItems(final int i, String url, final String name)
	{
		try
		{
			URL addr = new URL(url);
			HttpURLConnection con = (HttpURLConnection) addr.openConnection();
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				BufferedReader contentreader = new BufferedReader(new InputStreamReader(con.getInputStream()));
				StringBuilder strbld = new StringBuilder();
				String rec = null;
				while ((rec = contentreader.readLine()) != null)
				{
					strbld.append(rec);
				}
				contentreader.close();
				con.disconnect();
				// Card i gets a fresh list on each call, so a repeated load replaces its items
				// rather than appending to them.
				ArrayList result = parseTextItems(strbld.toString(), name);
				((GreetingCard) templates.get(i)).textItems = new ArrayList();

				for (int k = 0; k < result.size(); k++)
				{
					((GreetingCard) templates.get(i)).textItems.add(result.get(k));
				}
			} else
			{
				// Shown from the UI thread, since this runs on a background thread.
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText((Activity) context, "Failed to get textItem data for " + name + "! Check your internet connection", Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
		} catch (Exception e)
		{
			// Network and parse errors are only logged, and card i then keeps whatever text items
			// it had before.
			Log.d("async ", String.valueOf(e.getLocalizedMessage()));
		}
	}

	/**
	 * Appends one GreetingCard for each entry in the array named by AppState.categoryName. Each
	 * image address is built as baseUrl/category/imageName; for example, base "b", category "c"
	 * and name "x.png" give "b/c/x.png".
	 */
	void parseTemplates(String jsonString)
	{
		JSONArray items = null;

		try
		{
			JSONObject jobject = new JSONObject(jsonString);

			items = jobject.optJSONArray(AppState.categoryName);
			for (int i = 0; i < items.length(); i++)
			{
				JSONObject item = items.optJSONObject(i);
				GreetingCard greetingCard = new GreetingCard();
				greetingCard.setImageName(item.optString("imageName"));
				greetingCard.setImageUrl(AppState.baseUrl + "/" + AppState.categoryName + "/" + greetingCard.getImageName());
				// Height and width arrive as strings and are parsed to ints.
				greetingCard.setImageHeight(Integer.parseInt(item.optString("imageHeight")));
				greetingCard.setImageWidth(Integer.parseInt(item.optString("imageWidth")));
				templates.add(greetingCard);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}


	}

	/**
	 * Builds the list the same way as parseTextItems, but makes ImageItem entries with position,
	 * integer size and lock flag.
	 */
	private ArrayList parseImageItems(String jsonData, String key)
	{
		JSONArray items = null;
		try
		{
			imageItems = new ArrayList();
			JSONObject jobject = new JSONObject(jsonData);
			items = jobject.optJSONArray(key);
			for(int m = 0; m < items.length(); m++)
			{
				JSONObject item = items.optJSONObject(m);
				ImageItem it = new ImageItem();
				it.setType(Integer.parseInt(item.optString("type")));
				it.setXPosition(Float.parseFloat(item.optString("xPosition")));
				it.setYPosition(Float.parseFloat(item.optString("yPosition")));
				it.setWidth(Integer.parseInt(item.optString("width")));
				it.setHeight(Integer.parseInt(item.optString("height")));
				if(item.optString("lock").equals("true"))
					it.setLock(true);
				else
					it.setLock(false);
				imageItems.add(it);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return imageItems;
	}

	/**
	 * Does for image items what loadTextItems does for text items, filling
	 * templates.get(i).imageItems from the downloaded list.
	 */
	final void loadImageItems(final int i, String url, final String name)
	{
		try
		{
			URL addr = new URL(url);
			HttpURLConnection con = (HttpURLConnection) addr.openConnection();
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				BufferedReader contentreader = new BufferedReader(new InputStreamReader(con.getInputStream()));
				StringBuilder strbld = new StringBuilder();
				String rec = null;
				while ((rec = contentreader.readLine()) != null)
				{
					strbld.append(rec);
				}
				contentreader.close();
				con.disconnect();
				ArrayList result = parseImageItems(strbld.toString(), name);
				((GreetingCard) templates.get(i)).imageItems = new ArrayList();

				for (int k = 0; k < result.size(); k++)
				{
					((GreetingCard) templates.get(i)).imageItems.add(result.get(k));
				}
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText((Activity)context, "Failed to get ImageItem data for " + name + "! Check your internet connection", Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
		} catch (Exception e)
		{
			Log.d("async ", String.valueOf(e.getLocalizedMessage()));
		}
	}

	/**
	 * Shows or hides the outer gallery panel that the constructor looked up.
	 */
	public void setPanelVisibility(int visibility)
	{
		panel.setVisibility(visibility);
	}

	/**
	 * Loads the card's image into the activity's imageView1 with Picasso, using the placeholder
	 * drawable both while loading and on error.
	 */
	public void showPreview(GreetingCard item, int i)
	{
		ImageView imageView = (ImageView)((Activity)context).findViewById(R.id.imageView1);
		Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView);

	}

	/**
	 * Looks up its views inside linLayout, so that layout must contain BGimageGalleryPanel,
	 * greetings_list_view and progress_bar1.
	 */
	public GreetingGallery(Context context, LinearLayout linLayout, int type)
	{
		this.context = context;
		panel = (LinearLayout) linLayout.findViewById(R.id.BGimageGalleryPanel);
		recyclerView = (RecyclerView) linLayout.findViewById(R.id.greetings_list_view);

		GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		templates = new ArrayList();
		progressBar = (ProgressBar) linLayout.findViewById(R.id.progress_bar1);
		try
		{
			// The category index lives at baseUrl/category/category.txt; for example, base "b" and
			// category "c" give "b/c/c.txt".
			String url = AppState.baseUrl + "/" + AppState.categoryName + "/" + AppState.categoryName + ".txt";
			Log.d("Category Name", AppState.categoryName);
			// Types 1 and 2 expect a JSON index. Any other type expects one image address per
			// line.
			if (type == 1 || type ==2)
			{
				Log.d("Type",String.valueOf(type));
				new ImageLoadTask(this).execute(new String[]{url});
			}
			else{
				Log.d("Type",String.valueOf(type));
				new CategoryLoadTask(this).execute(new String[]{url});
			}

		} catch (Exception e)
		{
		}

	}

	/**
	 * This must be set before loading finishes, because both load tasks call onTemplateSelected
	 * without a null check.
	 */
	public void setListener(ItemLoadCallback listener)
	{
		this.listener = listener;
	}
}
