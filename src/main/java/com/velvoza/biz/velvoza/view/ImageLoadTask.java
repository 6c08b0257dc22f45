/*
 * Background task for JSON-indexed categories. fetchData loads the index into GreetingGallery
 * through parseTemplates, then fetches each template's text and image item lists in turn and
 * publishes progress after each card. The update for index 0 previews that template and notifies
 * the listener while the rest are still loading. onPostExecute then binds the full list to a new
 * GreetingAdapter, or shows a toast when the result is 0.
 */
package com.velvoza.biz.velvoza.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velvoza.biz.velvoza.model.GreetingCard;
import com.velvoza.biz.velvoza.util.AppState;
import com.velvoza.biz.velvoza.widget.GreetingAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask extends AsyncTask
{

	GreetingGallery owner;
	public ImageLoadTask(GreetingGallery owner)
	{
		this.owner = owner;
	}

	protected Integer fetchData(String... params)
	{
		Integer result = Integer.valueOf(0);
		try
		{
			URL url = new URL(params[0]);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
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
				// parseTemplates appends to the gallery's list, so the loop below also covers any
				// cards already in it.
				owner.parseTemplates(strbld.toString());
				for (int i = 0; i < owner.templates.size(); i++)
				{
					String name = ((GreetingCard) owner.templates.get(i)).getImageName();
					// Strip the file extension from the image name
					if (name.lastIndexOf('.') > name.lastIndexOf(File.separatorChar))
						name = name.substring(0, name.lastIndexOf('.'));


					String textUrl = AppState.baseUrl + "/" +AppState.categoryName + "/" + name + ".txt";
					// The two item requests for each card run one after another on this thread. A
					// failure inside them is logged or toasted and does not stop the loop.
					owner.loadTextItems(i, textUrl, name);
					String imageUrl = AppState.baseUrl + "/" + AppState.categoryName + "/" + name + "_images.txt";
					owner.loadImageItems(i, imageUrl, name);
					this.publishProgress(new Integer[]{Integer.valueOf(i)});
				}
				// Success only means the index was read and looped over, even if some item lists
				// failed.
				result = Integer.valueOf(1);
			}
		} catch (Exception e)
		{
			Log.d("async", String.valueOf(e.getLocalizedMessage()));
		}
		return result;
	}

	protected void showResult(Integer result)
	{
		owner.progressBar.setVisibility(View.GONE);
		if (result.intValue() == 1)
		{
			owner.adapter = new GreetingAdapter((Activity) owner.context, owner.templates, owner.listener);
			owner.recyclerView.setAdapter(owner.adapter);

		} else
		{
			Toast.makeText((Activity) owner.context ,"Failed to fetch data! Check your internet connection" , Toast.LENGTH_SHORT).show();
		}
	}

	protected void updatePreview(Integer... value)
	{
		super.onProgressUpdate(value);
		// Only the update for index 0 acts, so the preview and selection fire once, as soon as the
		// first card has its items.
		if (value[0] == 0)
		{
			GreetingCard card = (GreetingCard) owner.templates.get(0);
			owner.showPreview(card, 0);
			owner.listener.onTemplateSelected(0);
		}

	}
    @Override
    protected Object doInBackground(Object[] params) {
        return fetchData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
		// The progress bar is shown here, before the download starts, and hidden again in
		// showResult.
		owner.progressBar.setVisibility(View.VISIBLE);
		((Activity) owner.context).setProgressBarVisibility(true);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Values arrive as the Integer[] built by publishProgress in fetchData.
        this.updatePreview((Integer[]) values);
    }
}
