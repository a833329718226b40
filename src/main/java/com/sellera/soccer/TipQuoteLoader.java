/*
 * Parses tips and quotations from XML streams with a Xerces DOMParser and turns each tip or quote
 * element into a StringPair or PlayerName, returned as arrays in document order. Parse errors
 * propagate to the caller. A failure during extraction is printed, and the items gathered so far
 * are returned.
 */
package com.sellera.soccer;

import com.sellera.utilities.XmlHelper;
import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Provides handlers for loading hints ( tips) and quotations from XML streams.
 */
public class TipQuoteLoader extends XmlHelper
{
	private static Logger log = Logger.getLogger( TipQuoteLoader.class.getName());

	public static StringPair[] loadTips( final InputStream is) throws SAXException, IOException
	{		
		// External general and parameter entities and external DTD loading are switched off before
		// parsing, so none of them is fetched.
		DOMParser parser = new DOMParser();
		// Do not resolve external entities or DTDs.
		parser.setFeature( "http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser.parse( new InputSource (is));
		return extractTips ( parser.getDocument());
	}
	
	public static PlayerName[] loadQuotes( final InputStream is) throws SAXException, IOException
	{		
		DOMParser parser = new DOMParser();
		// Do not resolve external entities or DTDs.
		parser.setFeature( "http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser.parse( new InputSource (is));
		return extractQuotes ( parser.getDocument());
	}

	/**
	 * Each tip element's title and text, read through getElementText, become the pair's first and
	 * second values. getElementsByTagName finds tips at any depth, and a document with no tips
	 * yields an empty array.
	 */
	private static StringPair[] extractTips( final Document doc)
	{
		final ArrayList<StringPair> alTips = new ArrayList<StringPair>();

		try
		{
			NodeList list = doc.getElementsByTagName( "tip");			
			for ( int i = 0; i< list.getLength(); i++)
			{
				Element el = (Element) list.item(i);
				final StringPair sp = new StringPair();
				sp.setFirst( getElementText( el, "title"));
				sp.setSecond( getElementText( el, "text"));				
				log.debug( "Tip: " + sp.getFirst());
				alTips.add( sp);
			}
		}
		catch ( Exception e)
		{
			e.printStackTrace();
		}
		
		return alTips.toArray( new StringPair[0]);
	}

	/**
	 * PlayerName carries quotes: the author goes into lastName and the quote text into firstName,
	 * so readers must take them from those fields.
	 */
	private static PlayerName[] extractQuotes( final Document doc)
	{
		final ArrayList<PlayerName> alQuotes = new ArrayList<PlayerName>();

		try
		{
			NodeList list = doc.getElementsByTagName( "quote");			
			for ( int i = 0; i< list.getLength(); i++)
			{
				Element el = (Element) list.item(i);
				final PlayerName pn = new PlayerName();
				pn.setLastName( getElementText( el, "author"));
				pn.setFirstName( getElementText( el, "text"));								
				log.debug( "Quote: " + pn.getFirstName());
				alQuotes.add( pn);
			}
		}
		catch ( Exception e)
		{
			// Any exception ends the loop, but the quotes read before it are still returned.
			e.printStackTrace();
		}
		
		return alQuotes.toArray( new PlayerName[0]);
	}
}
