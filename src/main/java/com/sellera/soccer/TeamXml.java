/*
 * Turns a Team into an XML string and builds a Team back from an XML file. toXml fills a DOM tree
 * with a team root holding the scalar fields, a homeKits list and a players list, then serializes
 * it; loadTeam parses a file, reads the same scalar tags, optionally loads badge and flag images,
 * and passes the document to parseKits and parsePlayers. Colours are stored as six uppercase hex
 * digits of RGB with the alpha byte dropped, so the writer and the readers must agree on tag names
 * and on that format for a saved team to load again.
 */
package com.sellera.soccer;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.XmlHelper;

public final class TeamXml extends XmlHelper {
	/**
	 * All values are read from the team before the tree is built; a null kits or players array
	 * yields an empty homeKits or players element, and any exception while building or serializing
	 * reaches the catch at the end and is rethrown unchecked.
	 */
	public static String toXml(Team team){
		 
		// Get the attributes of the team (i.e. team name, formation)
		String teamName = team.getTeamName();														
		String teamScreenName = team.getTeamScreenName();
		String teamShortName = team.getTeamShortName();
		String groundName = team.getGroundName();
		String formationName = team.getFormationName();
		boolean internationalTeam = team.isInternationalTeam();
		String badgeFileName = team.getTeamBadgeFileName();
		String flagFileName = team.getTeamFlagFileName();
		int teamRanking = team.getTeamRanking();
		Kit [] kits = team.getKits();
		PlayerInformation [] players = team.getPlayers();		
		// XML-create the document
		Document doc = null;
	
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		DocumentBuilder db;
		try {
			
			db = dbf.newDocumentBuilder();
			doc = db.newDocument();
	
			// XML-Create the team root node
			Element teamElement = doc.createElement("team");
			// XML-Output the team's individual attributes
			doc.appendChild(teamElement);
			appendTextElement(doc, teamElement, "team-name", teamName);
			appendTextElement(doc, teamElement, "team-screen-name", teamScreenName);
			appendTextElement(doc, teamElement, "team-short-name", teamShortName);
			appendTextElement(doc, teamElement, "ground-name", groundName);
			appendTextElement(doc, teamElement, "formation", formationName);
			// Written as the literal true or false so that Boolean.parseBoolean in loadTeam reads
			// the same value back.
			appendTextElement(doc, teamElement, "international", internationalTeam?"true":"false");
			appendTextElement(doc, teamElement, "badge-image", badgeFileName);
			appendTextElement(doc, teamElement, "flag-image", flagFileName);
			// Written in decimal, matching the Integer.valueOf call that reads it in loadTeam.
			appendTextElement(doc, teamElement, "ranking", teamRanking+"");
			//generate XML for the home kits
			Element homeKitsElement = doc.createElement("homeKits");
			teamElement.appendChild(homeKitsElement);
			// The null check sits in the loop condition, so a team without kits still gets an
			// empty homeKits element.
			for(int j = 0; kits != null && j < kits.length; j++){
				Element kitElement = doc.createElement("kit");
				homeKitsElement.appendChild(kitElement);
				appendTextElement(doc, kitElement, "kit-type", kits[j].getKitType()+"");
				Element shirtColours = doc.createElement("shirt-colours");
				kitElement.appendChild(shirtColours);
				// Exactly ten shirt colours, indices 0 to 9, are written for every kit; parseKits
				// reads back however many shirt-colour elements it finds and stores them by
				// position.
				for(int i = 0; i < 10; i++){
					// getRGB packs alpha into the top byte, so an opaque red gives 0xFFFF0000, hex
					// FFFF0000, and substring(2) leaves FF0000; new Color(int) on the reading side
					// treats the parsed value as opaque RGB.
					appendTextElement(doc, shirtColours, "shirt-colour", Integer.toHexString(kits[j].getShirtColour(i).getRGB()).toUpperCase().substring(2));	
				}
				appendTextElement(doc, kitElement, "shirt-neck-trim-colour", Integer.toHexString(kits[j].getShirtNeckTrimColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, kitElement, "shirt-left-sleeve-trim-colour", Integer.toHexString(kits[j].getShirtLeftSleeveTrimColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, kitElement, "shirt-right-sleeve-trim-colour", Integer.toHexString(kits[j].getShirtRightSleeveTrimColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, kitElement, "shorts-colour", Integer.toHexString(kits[j].getShortsColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, kitElement, "shorts-trim-colour", Integer.toHexString(kits[j].getShortsTrimColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, kitElement, "socks-colour", Integer.toHexString(kits[j].getSocksColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, kitElement, "socks-trim-colour", Integer.toHexString(kits[j].getSocksTrimColour().getRGB()).toUpperCase().substring(2));
			}
			//generate XML for the players
			Element playersElement = doc.createElement("players");
			teamElement.appendChild(playersElement);			
			for(int j = 0; players !=null && j < players.length; j++){
				Element playerElement = doc.createElement("player");
				playersElement.appendChild(playerElement);
				appendTextElement(doc, playerElement, "player-name", players[j].getPlayerName());
				appendTextElement(doc, playerElement, "squad-number", players[j].getPlayerSquadNumber()+"");
				appendTextElement(doc, playerElement, "position", players[j].getPlayerPosition()+"");								
				appendTextElement(doc, playerElement, "hair-colour", Integer.toHexString(players[j].getHairColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, playerElement, "skin-colour", Integer.toHexString(players[j].getSkinColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, playerElement, "facial-features-colour", Integer.toHexString(players[j].getFacialFeaturesColour().getRGB()).toUpperCase().substring(2));
				appendTextElement(doc, playerElement, "boots-colour", Integer.toHexString(players[j].getBootsColour().getRGB()).toUpperCase().substring(2));				
				appendTextElement(doc, playerElement, "goalkeeping-skill", players[j].getGoalKeepingSkill()+"");
				appendTextElement(doc, playerElement, "passing-skill", players[j].getPassingSkill()+"");
				appendTextElement(doc, playerElement, "tackling-skill", players[j].getTacklingSkill()+"");
				appendTextElement(doc, playerElement, "dribbling-skill", players[j].getDribblingSkill()+"");
				appendTextElement(doc, playerElement, "shooting-skill", players[j].getShootingSkill()+"");
				appendTextElement(doc, playerElement, "speed-skill", players[j].getSpeedSkill()+"");								
			}
			
			// create string from xml tree
			StringWriter sw = new StringWriter();
			// The serializer writes the whole document into the StringWriter with ISO-8859-1 set
			// as its output encoding, and the buffer's text becomes the result.
			XMLSerializer output = new XMLSerializer();
			OutputFormat format = new OutputFormat();
			format.setEncoding("ISO-8859-1");
			output.setOutputFormat(format);
			output.setOutputCharStream(sw);
			output.serialize(doc);
			String xmlString = sw.getBuffer().toString();
			return xmlString;			
		} catch (Throwable e) {
			// rethrowUnchecked never returns; the leading throw only tells the compiler this path
			// ends, so the method needs no return after the catch.
			throw rethrowUnchecked(e);
		}	
	}
	
	/**
	 * Loads a team together with its badge and flag images.
	 */
	public static Team loadTeam(String fileName){
		return loadTeam(fileName, true);
	}
	
	public static Team loadTeam(String fileName, boolean includeIcons){
		Team team = new Team();
    	try{
    		// External general and parameter entities and external DTD loading are switched off
    		// before parsing, so only the file's own content is read.
    		DOMParser parser = new DOMParser();
    		// team files never need external entities or DTDs
    		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		
    		FileInputStream			fis 			= new FileInputStream(fileName);
    		InputSource				is 				= new InputSource(fis);
    		parser.parse(is);
    		Document document = parser.getDocument();
    		
    		// Get the attributes of the team (i.e. team name, formation)
    		team.setTeamName(getElementText(document, "team-name"));    		    		
    		team.setTeamScreenName(getElementText(document, "team-screen-name"));
    		team.setTeamShortName(getElementText(document, "team-short-name"));    		
    		team.setFormationName(getElementText(document, "formation"));
    		team.setGroundName(getElementText(document, "ground-name"));
    		team.setInternationalTeam(Boolean.parseBoolean(getElementText(document, "international")));
    		// Integer.valueOf gives an Integer that is unboxed for setTeamRanking; a ranking that
    		// is not a decimal number throws and is rethrown below.
    		team.setTeamRanking(Integer.valueOf(getElementText(document, "ranking")));
    		team.setTeamBadgeFileName(getElementText(document, "badge-image"));
    		team.setTeamFileName(fileName);
    		team.setTeamFlagFileName(getElementText(document, "flag-image"));
    		// With includeIcons false no image files are opened and only the file names stored in
    		// the team are set.
    		if(includeIcons){
	    		if(!team.isInternationalTeam()){
	    			// A badge image is loaded only for non-international teams, while a flag image
	    			// is loaded for every team; both paths are relative to the working directory.
	    			team.setBadgeImage(ImageUtils.loadFile("Data/Badges/" + getElementText(document, "badge-image")));
	    		}
	    		team.setFlagImage(ImageUtils.loadFile("Data/Flags/" + getElementText(document, "flag-image")));
    		}
    		// Kits and players are read from the same parsed document after the scalar fields have
    		// been set.
    		team.setKits(parseKits(document));
    		team.setPlayers(parsePlayers(document));
    	}
    	catch(Throwable e){
    		throw rethrowUnchecked(e);
    	}
		return team;
	}
	
	private static PlayerInformation [] parsePlayers(Document document){
    	Element playerDetailsElement;
		PlayerInformation pi;
		ArrayList players = new ArrayList();
		//find each of the players inside! 
    	try{
    		// getElementsByTagName searches the whole document in document order, so players keep
    		// the order in which they were written.
    		NodeList nlPlayers = document.getElementsByTagName("player");
    		for (int i = 0; i < nlPlayers.getLength(); i++) {
    			playerDetailsElement = (Element) nlPlayers.item(i);
    			pi = new PlayerInformation();  
    			pi.setPlayerName(getElementText(playerDetailsElement, "player-name"));
    			pi.setPlayerSquadNumber(Integer.parseInt(getElementText(playerDetailsElement, "squad-number")));
    			pi.setPlayerPosition(Integer.parseInt(getElementText(playerDetailsElement, "position")));
    			pi.setSkinColour(new Color(Integer.parseInt(getElementText(playerDetailsElement, "skin-colour"), 16)));
    			pi.setHairColour(new Color(Integer.parseInt(getElementText(playerDetailsElement, "hair-colour"), 16)));
    			pi.setFacialFeaturesColour(new Color(Integer.parseInt(getElementText(playerDetailsElement, "facial-features-colour"), 16)));    			
    			pi.setBootsColour(new Color(Integer.parseInt(getElementText(playerDetailsElement, "boots-colour"), 16)));
    			//skills                 
    			pi.setGoalKeepingSkill(Integer.parseInt(getElementText(playerDetailsElement, "goalkeeping-skill")));
    			pi.setTacklingSkill(Integer.parseInt(getElementText(playerDetailsElement, "tackling-skill")));
    			pi.setPassingSkill(Integer.parseInt(getElementText(playerDetailsElement, "passing-skill")));
    			pi.setDribblingSkill(Integer.parseInt(getElementText(playerDetailsElement, "dribbling-skill")));
    			pi.setShootingSkill(Integer.parseInt(getElementText(playerDetailsElement, "shooting-skill")));
    			pi.setSpeedSkill(Integer.parseInt(getElementText(playerDetailsElement, "speed-skill")));
    			
    			players.add(pi);
    		}
    		
    		//also create any other missing players to fill up the squad of 16
    		if(players.size() < 16){
    			int ns = players.size();
    			int np = 16 - ns;
    			for(int j=0; j < np; j++){
    				pi = new PlayerInformation();    			
	    			pi.setPlayerName("Player" + (ns+j));
	    			pi.setPlayerSquadNumber(ns+j);
					pi.setPlayerPosition(0);
					pi.setSkinColour(new Color(223,199,119));
					pi.setHairColour(Color.black);
					pi.setFacialFeaturesColour(new Color(223,199,119).darker());
					pi.setBootsColour(Color.black);
					pi.setGoalKeepingSkill(2);
					pi.setTacklingSkill(2);
					pi.setPassingSkill(2);
					pi.setDribblingSkill(2);
					pi.setShootingSkill(2);
					pi.setSpeedSkill(2);
					players.add(pi);	
    			}    			    			    			
    		}    
    		    		
    	}catch(java.lang.Exception e){
    		e.printStackTrace();
    	}
		return (PlayerInformation [])players.toArray(new PlayerInformation[0]);
	}
	
	private static Kit [] parseKits(Document document){		
        Element kitElement;
        Element shirtElement;
        Kit kit;
        ArrayList kits = new ArrayList();
		//find each of the kits inside! 
    	try{
    		// Every kit element in the document is read, in document order, whichever list element
    		// it sits in.
    		NodeList kitNodes = document.getElementsByTagName("kit");
    		for (int i = 0; i < kitNodes.getLength(); i++) {
    			kitElement = (Element) kitNodes.item(i);
    			kit = new Kit();    			    			    		
    			kit.setKitType(Integer.parseInt(getElementText(kitElement, "kit-type")));
    			//we get the colours for the stripes of the shirt a different way as we just don't know how many there are!
    			NodeList kitNode = kitElement.getElementsByTagName("shirt-colour");
    			for(int j = 0; j < kitNode.getLength(); j++){
    				shirtElement = (Element)kitNode.item(j);      				
        			// The colour text is read from the element's first child node, which is
        			// expected to be its text node holding the hex digits.
        			String c = shirtElement.getFirstChild().getNodeValue();    			
        			kit.setShirtColour(j, new Color(Integer.parseInt(c, 16)));     			        			        			
    			}  			    			
    			kit.setShirtNeckTrimColour(new Color(Integer.parseInt(getElementText(kitElement, "shirt-neck-trim-colour"), 16)));
        		kit.setShirtLeftSleeveTrimColour(new Color(Integer.parseInt(getElementText(kitElement, "shirt-left-sleeve-trim-colour"), 16)));
        		kit.setShirtRightSleeveTrimColour(new Color(Integer.parseInt(getElementText(kitElement, "shirt-right-sleeve-trim-colour"), 16)));
        		kit.setShortsTrimColour(new Color(Integer.parseInt(getElementText(kitElement, "shorts-trim-colour"), 16)));
        		kit.setSocksTrimColour(new Color(Integer.parseInt(getElementText(kitElement, "socks-trim-colour"), 16)));
        		kit.setShortsColour(new Color(Integer.parseInt(getElementText(kitElement, "shorts-colour"), 16)));
        		kit.setShortsColour(new Color(Integer.parseInt(getElementText(kitElement, "shorts-colour"), 16)));
        		kit.setSocksColour(new Color(Integer.parseInt(getElementText(kitElement, "socks-colour"), 16))); 
        		kits.add(kit);
    		}	
    	}catch(java.lang.Exception e){
    		e.printStackTrace();
    	}
		return (Kit [])kits.toArray(new Kit[0]);
	}	
	
	// lets checked exceptions propagate without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked because of type erasure, so the original exception, checked
		// or not, is thrown as it is and callers need not declare it.
		throw (T) thrown;
	}
}
