package com.syroren.salsafest.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.ArtistsInfo;
import com.syroren.salsafest.fragments.EventsFeedbackFragment;
import com.syroren.salsafest.utilities.AppDataSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Array adapter holding the artists (instructors, DJs and teams)
 * and rendering the list selected by sortBy().
 */
public class ArtistAdapter extends ArrayAdapter<ArtistsInfo>
{
	private Context context = null;
	private ArrayList<ArtistsInfo> arrayListAllArtists = null;
	private ArrayList<ArtistsInfo> arrayListDJ = null;
	private ArrayList<ArtistsInfo> arrayListInstructors = null;
	private ArrayList<ArtistsInfo> arrayListTeams = null;
	private int resource = 0;
	private Set<String> sectionHeaders;
	ArrayList<String> sortedSectionHeaderList;
	private String SORT_BY = "INSTRUCTOR";

	/**
	 * Constructor of this class; copies the artist lists
	 * from AppDataSingleton.
	 *
	 * @param context
	 *            the context used for inflating views and resources
	 * @param resource
	 *            set the layout associated to this class
	 */
	public ArtistAdapter(Context context, int resource)
	{
		super(context, resource);
		this.resource = resource;
		this.context = context;
		// Each list is copied, so sorting here reorders only the adapter's copy, not the
		// singleton's lists. A list that is null in the singleton stays null here.
		if (AppDataSingleton.getInstance().arrayListAllArtists != null) {
			arrayListAllArtists = new ArrayList<>(AppDataSingleton.getInstance().arrayListAllArtists);
		}
		if (AppDataSingleton.getInstance().arrayListDJ != null) {
			arrayListDJ = new ArrayList<>(AppDataSingleton.getInstance().arrayListDJ);
		}
		if (AppDataSingleton.getInstance().arrayListInstructors != null) {
			arrayListInstructors = new ArrayList<>(AppDataSingleton.getInstance().arrayListInstructors);
		}
		if (AppDataSingleton.getInstance().arrayListTeams != null) {
			arrayListTeams = new ArrayList<>(AppDataSingleton.getInstance().arrayListTeams);
		}
		// Sorting once at construction means the header list and the row order are ready before
		// the first getView.
		sortBy(SORT_BY);
	}

	/**
	 * Constructor of this class and set
	 * the all parameters to the class.
	 *
	 * @param context
	 *            the context used for inflating views and resources
	 * @param resource
	 *            set the layout associated to this class
	 * @param arrayListChild
	 *            the list of all artists
	 */
	public ArtistAdapter(Context context, int resource,
	                     ArrayList<ArtistsInfo> arrayListChild)
	{
		super(context, resource);
		this.resource = resource;
		this.context = context;
		// The list is stored by reference. Each sub-list keeps the singleton's artists of its kind
		// that are among the search results, so every sort shows the matches of its own kind.
		this.arrayListAllArtists = arrayListChild;
		arrayListInstructors = getArtistsInResults(AppDataSingleton.getInstance().arrayListInstructors, arrayListChild);
		arrayListDJ = getArtistsInResults(AppDataSingleton.getInstance().arrayListDJ, arrayListChild);
		arrayListTeams = getArtistsInResults(AppDataSingleton.getInstance().arrayListTeams, arrayListChild);
		sortBy(SORT_BY);
	}

	private static ArrayList<ArtistsInfo> getArtistsInResults(ArrayList<ArtistsInfo> artists, ArrayList<ArtistsInfo> results)
	{
		ArrayList<ArtistsInfo> found = new ArrayList<>();
		for (ArtistsInfo artist : artists) {
			for (ArtistsInfo result : results) {
				if (artist.getEventId().equals(result.getEventId())) {
					found.add(artist);
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Looks up a drawable by name.
	 *
	 * @param imageName name of the drawable resource
	 * @return the drawable id, or R.drawable.not_found if there is none
	 */
	public static int getResourceString(String imageName, Context contextPar)
	{
		int nResourceID = contextPar.getResources().getIdentifier(imageName, "drawable", contextPar.getPackageName());

		// getIdentifier returns 0 when no drawable has that name, so a placeholder image is shown
		// instead of a missing resource.
		if( nResourceID == 0 )
		{
			nResourceID = R.drawable.not_found ;
		}

		return nResourceID ;
	}
	
	/**
	 * return the child item relative at the position.
	 */
	public String getChildSectionDataAt(int nPosition)
	{
		String nReturnString = "" ;
		switch (SORT_BY)
		{
			case "INSTRUCTOR":
				// An out-of-range position is clamped to the last entry rather than throwing. An
				// empty list still fails, because the index becomes -1.
				if( nPosition >= arrayListInstructors.size() )
				{
					nPosition = arrayListInstructors.size() -1 ;
				}
				nReturnString = arrayListInstructors.get(nPosition).getEventArtistName();
				break;
			case "DJ":
				if( nPosition >= arrayListDJ.size() )
				{
					nPosition = arrayListDJ.size() -1 ;
				}
				nReturnString = arrayListDJ.get(nPosition).getEventArtistName();
				break;
			case "TEAM":
				if( nPosition >= arrayListTeams.size() )
				{
					nPosition = arrayListTeams.size() -1 ;
				}
				nReturnString = arrayListTeams.get(nPosition).getEventArtistName();
				break;
			default:
				if( nPosition >= arrayListInstructors.size() )
				{
					nPosition = arrayListInstructors.size() -1 ;
				}
				nReturnString = arrayListInstructors.get(nPosition).getEventArtistName();
				break;
		}
		return nReturnString;
	}

	public String getNextHeader( String currentHeader )
	{
		String nReturn;
		int nIndex = sortedSectionHeaderList.indexOf( currentHeader ) ;
		if( nIndex != -1 )
		{
			nIndex++;
			// After the last header the list wraps to the first.
			if( nIndex < sortedSectionHeaderList.size() )
			{
				nReturn = sortedSectionHeaderList.get(nIndex);
			}
			else
			{
				nReturn = sortedSectionHeaderList.get(0);
			}
		}
		else
		{
			// A header not found in the list restarts at the first header. An empty header list
			// throws here.
			nReturn = sortedSectionHeaderList.get(0);
		}
		return nReturn;
	}

	public ArrayList<String> getSortedSectionHeaderList()
	{
		return sortedSectionHeaderList;
	}
	
	@Override
	public int getCount() {
		// return list size, if list is not equal to null
		if (arrayListAllArtists != null) 
		{
			if( SORT_BY.equalsIgnoreCase("INSTRUCTOR"))
			{
				return arrayListInstructors.size();
			} 
			else if (SORT_BY.equalsIgnoreCase("DJ"))
			{
				return arrayListDJ.size();
			}
			else if (SORT_BY.equalsIgnoreCase("TEAM"))
			{
				return arrayListTeams.size();
			}
			else
			{
				// Only a key other than the three names reaches the combined list. getItem and
				// getView use the same fallback, so the count and the positions stay consistent.
				return arrayListAllArtists.size();
			}
		}
		
		// return zero when list is equal to null
		return 0;
	}

	/**
	 * Returns the artist at the given position of the
	 * currently selected list.
	 *
	 * @param position
	 *            index of the item inside the selected list.
	 */
	@Override
	public ArtistsInfo getItem(int position) {
		if (arrayListAllArtists != null)
		{
			if( SORT_BY.equalsIgnoreCase("INSTRUCTOR"))
			{
				return arrayListInstructors.get(position);
			}
			else if (SORT_BY.equalsIgnoreCase("DJ"))
			{
				return arrayListDJ.get(position);
			}
			else if (SORT_BY.equalsIgnoreCase("TEAM"))
			{
				return arrayListTeams.get(position);
			}
			else
			{
				return arrayListAllArtists.get(position);
			}
		}

		return null;
	}

	/**
	 * Main method of the class which creates and invokes the views
	 * which would be visible for the user.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// for getting the LayoutInflator instance
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ArtistViewHolder artistViewHolder;

		// reuse convertView when possible, using the ViewHolder pattern
		if (convertView == null)
		{
			convertView = inflator.inflate(resource, parent, false);
			artistViewHolder = new ArtistViewHolder() ;
			artistViewHolder.ArtistImage 	= convertView.findViewById(R.id.ivArtistImage);
			artistViewHolder.Header 		= convertView.findViewById(R.id.textViewLevel1);
			artistViewHolder.Facebook 		= convertView.findViewById(R.id.textViewLevel3);
			artistViewHolder.Feedback		= convertView.findViewById(R.id.tvArtistFeedback);
			convertView.setTag(artistViewHolder);//tagging to convertView
		}
		else
		{
			// get the view holder stored in the recycled view
			artistViewHolder = (ArtistViewHolder)convertView.getTag();
		}

		// Setting the values to all items of child list
		if( SORT_BY.equalsIgnoreCase("INSTRUCTOR"))
		{
			artistViewHolder.ArtistImage.setImageResource(getResourceString(arrayListInstructors.get(position).getEventImageName(),context)) ;
		}
		else if (SORT_BY.equalsIgnoreCase("DJ"))
		{
			artistViewHolder.ArtistImage.setImageResource(getResourceString(arrayListDJ.get(position).getEventImageName(),context)) ;
		}
		else if (SORT_BY.equalsIgnoreCase("TEAM"))
		{
			artistViewHolder.ArtistImage.setImageResource(getResourceString(arrayListTeams.get(position).getEventImageName(),context)) ;
		}
		else
		{
			artistViewHolder.ArtistImage.setImageResource(getResourceString(arrayListAllArtists.get(position).getEventImageName(),context)) ;
		}

		// A new listener is attached on every bind, so a recycled row always opens the link for
		// its current position.
		artistViewHolder.Facebook.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String nFacebookString;
				if( SORT_BY.equalsIgnoreCase("INSTRUCTOR"))
				{
					nFacebookString = arrayListInstructors.get(position).getArtistFacebookLink();
				}
				else if (SORT_BY.equalsIgnoreCase("DJ"))
				{
					nFacebookString = arrayListDJ.get(position).getArtistFacebookLink();
				}
				else if (SORT_BY.equalsIgnoreCase("TEAM"))
				{
					nFacebookString = arrayListTeams.get(position).getArtistFacebookLink();
				}
				else
				{
					nFacebookString = arrayListAllArtists.get(position).getArtistFacebookLink();
				}

				// Stripping the prefix leaves the page path whether the stored link is a full URL
				// or only the path, so the prefix is never doubled.
				nFacebookString=nFacebookString.replace("https://www.facebook.com/","");

				String url = "https://www.facebook.com/"+nFacebookString;
				PackageManager packageManager = context.getPackageManager();
				Intent intent = new Intent(Intent.ACTION_VIEW);

				try {
					int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
					if (versionCode >= 3002850) { //newer versions of fb app
						url = "fb://facewebmodal/f?href=" + url;
					} else { //older versions of fb app
						url = "fb://page/"+nFacebookString;
					}
				} catch (PackageManager.NameNotFoundException e) {
					//normal web url
				}
				intent.setData(Uri.parse(url));
				// The Facebook link is launched through the adapter's own context, not the stored
				// one.
				getContext().startActivity(intent);
			}
		});

		artistViewHolder.Feedback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(R.id.containerFrameLayout, EventsFeedbackFragment.newInstance(getItem(position), 1), "DETAIL_VIEW_FRAGMENT");
				fragmentTransaction.addToBackStack("DETAIL_VIEW_FRAGMENT");
				fragmentTransaction.commit();
			}
		});

		if( SORT_BY.equalsIgnoreCase("INSTRUCTOR"))
		{
			artistViewHolder.Header.setText(arrayListInstructors.get(position).getEventArtistName());
		}
		else if (SORT_BY.equalsIgnoreCase("DJ"))
		{
			artistViewHolder.Header.setText(arrayListDJ.get(position).getEventArtistName());
		}
		else if (SORT_BY.equalsIgnoreCase("TEAM"))
		{
			artistViewHolder.Header.setText(arrayListTeams.get(position).getEventArtistName());
		}
		else
		{
			artistViewHolder.Header.setText(arrayListAllArtists.get(position).getEventArtistName());
		}

		return convertView;
	}

	/**
	 * Selects which list is rendered and sorts it by artist name:
	 * <br>
	 * 1. INSTRUCTOR (also the fallback)
	 * <br>
	 * 2. DJ
	 * <br>
	 * 3. TEAM
	 * <br>
	 * and rebuilds the sorted list of section headers.
	 *
	 * @param sortWhatToRenderInScrolllList
	 */
	public void sortBy( String sortWhatToRenderInScrolllList )
	{
		SORT_BY = sortWhatToRenderInScrolllList;
		// A fresh set on every call, so headers from the previously selected list never mix with
		// the current one.
		sectionHeaders = new HashSet<String>();
		// With no all-artists list nothing is sorted and sortedSectionHeaderList keeps its
		// previous value, which is still null if sortBy has never sorted anything.
		if( arrayListAllArtists != null )
		{
			// The comparator will have only one method to be implemented.
			switch (sortWhatToRenderInScrolllList)
			{

				case "INSTRUCTOR":
					Collections.sort(arrayListInstructors, new Comparator<ArtistsInfo>()
					{
						@Override
						public int compare(ArtistsInfo lhs, ArtistsInfo rhs)
						{
							return lhs.getEventArtistName()
									.compareTo(rhs.getEventArtistName());
						}
					});
					// Every name in the sorted list is a header; an empty list gives none.
					for( ArtistsInfo artist : arrayListInstructors )
					{
						sectionHeaders.add(artist.getEventArtistName());
					}
					// The HashSet drops duplicate names and has no order, so the copy is sorted
					// again to give alphabetical section headers.
					sortedSectionHeaderList = new ArrayList<String>( sectionHeaders );
					Collections.sort( sortedSectionHeaderList );
					break;
				case "DJ":
					Collections.sort(arrayListDJ, new Comparator<ArtistsInfo>()
					{
						@Override
						public int compare(ArtistsInfo lhs, ArtistsInfo rhs)
						{
							return lhs.getEventArtistName()
									.compareTo(rhs.getEventArtistName());
						}
					});
					for( ArtistsInfo artist : arrayListDJ )
					{
						sectionHeaders.add(artist.getEventArtistName());
					}
					sortedSectionHeaderList = new ArrayList<String>( sectionHeaders );
					Collections.sort( sortedSectionHeaderList );
					break;
				case "TEAM":
					Collections.sort(arrayListTeams, new Comparator<ArtistsInfo>()
					{
						@Override
						public int compare(ArtistsInfo lhs, ArtistsInfo rhs)
						{
							return lhs.getEventArtistName()
									.compareTo(rhs.getEventArtistName());
						}
					});
					for( ArtistsInfo artist : arrayListTeams )
					{
						sectionHeaders.add(artist.getEventArtistName());
					}
					sortedSectionHeaderList = new ArrayList<String>( sectionHeaders );
					Collections.sort( sortedSectionHeaderList );
					break;

				// Any unknown key sorts the instructors list, matching the instructor fallback in
				// getChildSectionDataAt.
				default:
					Collections.sort(arrayListInstructors, new Comparator<ArtistsInfo>()
					{
						@Override
						public int compare(ArtistsInfo lhs, ArtistsInfo rhs)
						{
							return lhs.getEventArtistName()
									.compareTo(rhs.getEventArtistName());
						}
					});
					for( ArtistsInfo artist : arrayListInstructors )
					{
						sectionHeaders.add(artist.getEventArtistName());
					}
					sortedSectionHeaderList = new ArrayList<String>( sectionHeaders );
					Collections.sort( sortedSectionHeaderList );
					break;
			}
		}
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	class ArtistViewHolder
	{
		ImageView ArtistImage;
		TextView Header;
		TextView Facebook;
		TextView Feedback;
	}
}
