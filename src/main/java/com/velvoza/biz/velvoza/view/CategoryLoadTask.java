/*
 * Background task that downloads a plain-text index of template image addresses for a
 * GreetingGallery and fills the gallery's shared templates list. fetchCategory runs off the UI
 * thread and returns 1 after an HTTP 200 response has been read, or 0 on any other status or
 * exception. showResult then runs on the UI thread and hides the progress bar. On success it binds
 * a new GreetingAdapter and previews the first template; otherwise it shows a toast.
 */
package com.velvoza.biz.velvoza.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velvoza.biz.velvoza.model.GreetingCard;
import com.velvoza.biz.velvoza.widget.GreetingAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CategoryLoadTask extends AsyncTask
{

    GreetingGallery owner;

    public CategoryLoadTask(GreetingGallery owner) {
        this.owner = owner;
    }

    /**
     * Only params[0] is read, as the address of the index file.
     */
    protected Integer fetchCategory(String... params)
    {
        Integer result = Integer.valueOf(0);
        try
        {
            URL url = new URL(params[0]);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            // Any non-200 status skips the read and leaves the result at 0, so showResult shows
            // the failure toast.
            if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                BufferedReader contentreader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String rec = null;
                // Each line holds the address of one template image
                while((rec = contentreader.readLine()) != null)
                {
                    GreetingCard greetingCard = new GreetingCard();
                    greetingCard.setImageUrl(rec);
                    // Cards are appended to the gallery's existing list rather than replacing it.
                    owner.templates.add(greetingCard);
                }
                contentreader.close();
                con.disconnect();
                result = Integer.valueOf(1);
            }
        }
        catch(Exception e)
        {
            Log.d("async", String.valueOf(e.getLocalizedMessage()));
        }
        return result;
    }

    protected void showResult(Integer result)
    {
        owner.progressBar.setVisibility(View.GONE);
        if(result.intValue() == 1)
        {
            owner.adapter = new GreetingAdapter(owner.context, owner.templates, owner.listener);
            owner.recyclerView.setAdapter(owner.adapter);
            // An empty index shows an empty gallery, as ImageLoadTask does.
            if(owner.templates.size() > 0)
            {
                GreetingCard card = (GreetingCard)owner.templates.get(0);
                owner.showPreview(card, 0);
                owner.listener.onTemplateSelected(0);
            }
        } else
        {
            Toast.makeText((Activity)owner.context, "Failed to fetch data! Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The raw AsyncTask types pass the execute arguments through as an Object array;
        // GreetingGallery supplies a String[] here.
        return fetchCategory((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showResult((Integer)result);
    }

    @Override
    protected void onPreExecute()
    {
        ((Activity) owner.context).setProgressBarVisibility(true);
    }
}
