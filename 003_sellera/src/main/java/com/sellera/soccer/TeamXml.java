/*
 * Converts team data to and from an XML layout. The layout has a team root that holds general text
 * fields, a homeKits list of kit elements and a players list of player elements. toXml builds a
 * DOM from loose values plus Kit and PlayerInformation arrays, then serializes it to a String.
 * load parses a file, fills a Team through its setters, loads badge and flag images, then hands
 * off to readKits and readPlayers. Colours are stored as six uppercase hex digits of RGB with
 * alpha dropped, and are read back with parseInt in base 16.
 */
package com.sellera.soccer;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.XmlHelper;

/**
 *
 * This class provides static methods for loading or saving teams.
 * A Team model is populated from an XML file, or team details are written to XML.
 *
 */
public final class TeamXml extends XmlHelper {
  
  /**
   * Generate XML for a team object.
   */
  
  public static String toXml(String teamName, String teamScreenName, String teamShortName,
                             String groundName, String teamFormation, boolean isInternationalTeam,
                             String badgeFileName, String flagFileName, int ranking,
                             Kit kits[], PlayerInformation players[]) {
    try {
      Document doc;
      
      // A fresh empty DOM is built on every call, so toXml keeps no state between calls.
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      
      Element team = doc.createElement("team");
      doc.appendChild(team);
      
      // General details
      appendTextElement(doc, team, "team-name", teamName);
      appendTextElement(doc, team, "team-screen-name", teamScreenName);
      appendTextElement(doc, team, "team-short-name", teamShortName);
      appendTextElement(doc, team, "ground-name", groundName);
      appendTextElement(doc, team, "formation", teamFormation);
      // Written as the literal true or false so that load can read it back with
      // Boolean.parseBoolean.
      appendTextElement(doc, team, "international", (isInternationalTeam ? "true" : "false"));
      appendTextElement(doc, team, "badge-image", badgeFileName);
      appendTextElement(doc, team, "flag-image", flagFileName);
      // Concatenation turns the int into decimal text, and load parses it with Integer.valueOf, so
      // it must stay a plain integer.
      appendTextElement(doc, team, "ranking", ranking+"");
      
      // kit colours
      Element homeKits = doc.createElement("homeKits");
      // The homeKits element is added even when kits is null, which leaves an empty container; the
      // players list below follows the same rule.
      team.appendChild(homeKits);
      if (kits != null) {
        for (int i=0; i<kits.length; i++) {
          Element kit = doc.createElement("kit");
          homeKits.appendChild(kit);
          // The kit type is stored as its int value and read back with Integer.parseInt.
          appendTextElement(doc, kit, "kit-type", kits[i].getKitType()+"");
          Element shirtColours = doc.createElement("shirt-colours");
          kit.appendChild(shirtColours);
          // Exactly ten shirt colours, indices 0 to 9, are written per kit. readKits restores them
          // by position, so their order matters.
          for (int c=0; c<10; c++) {
            // getRGB packs alpha into the top byte, so an opaque colour gives eight hex digits and
            // substring(2) keeps RRGGBB; for example Color(223, 199, 119) gives FFDFC777, which is
            // written as DFC777.
            appendTextElement(doc, shirtColours, "shirt-colour", Integer.toHexString(kits[i].getShirtColour(c).getRGB()).toUpperCase().substring(2));
          }
          appendTextElement(doc, kit, "shirt-neck-trim-colour", Integer.toHexString(kits[i].getShirtNeckTrimColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, kit, "shirt-left-sleeve-trim-colour", Integer.toHexString(kits[i].getShirtLeftSleeveTrimColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, kit, "shirt-right-sleeve-trim-colour", Integer.toHexString(kits[i].getShirtRightSleeveTrimColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, kit, "shorts-colour", Integer.toHexString(kits[i].getShortsColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, kit, "shorts-trim-colour", Integer.toHexString(kits[i].getShortsTrimColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, kit, "socks-colour", Integer.toHexString(kits[i].getSocksColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, kit, "socks-trim-colour", Integer.toHexString(kits[i].getSocksTrimColour().getRGB()).toUpperCase().substring(2));
        }
      }
      
      Element playersEl = doc.createElement("players");
      team.appendChild(playersEl);
      
      if (players != null) {
        for (int i=0; i<players.length; i++) {
          Element player = doc.createElement("player");
          playersEl.appendChild(player);
          appendTextElement(doc, player, "player-name", players[i].getPlayerName());
          appendTextElement(doc, player, "squad-number", players[i].getPlayerSquadNumber()+"");
          // Position is written as an int and parsed back as one in readPlayers.
          appendTextElement(doc, player, "position", players[i].getPlayerPosition()+"");
          appendTextElement(doc, player, "hair-colour", Integer.toHexString(players[i].getHairColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, player, "skin-colour", Integer.toHexString(players[i].getSkinColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, player, "facial-features-colour", Integer.toHexString(players[i].getFacialFeaturesColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, player, "boots-colour", Integer.toHexString(players[i].getBootsColour().getRGB()).toUpperCase().substring(2));
          appendTextElement(doc, player, "goalkeeping-skill", players[i].getGoalKeepingSkill()+"");
          appendTextElement(doc, player, "passing-skill", players[i].getPassingSkill()+"");
          appendTextElement(doc, player, "tackling-skill", players[i].getTacklingSkill()+"");
          appendTextElement(doc, player, "dribbling-skill", players[i].getDribblingSkill()+"");
          appendTextElement(doc, player, "shooting-skill", players[i].getShootingSkill()+"");
          appendTextElement(doc, player, "speed-skill", players[i].getSpeedSkill()+"");
        }
      }

      // write to string
      StringWriter stringWriter = new StringWriter();
      XMLSerializer serial = new XMLSerializer();
      OutputFormat outformat = new OutputFormat();
      outformat.setEncoding("ISO-8859-1");
      serial.setOutputFormat(outformat);
      serial.setOutputCharStream(stringWriter);
      // The serializer writes characters, not bytes, into the StringWriter, so whatever later
      // writes this String to a file chooses the actual byte encoding.
      serial.serialize(doc);
      return stringWriter.getBuffer().toString();
    }
    catch (Throwable t) {
      // Any failure, including checked parser or serializer exceptions, leaves toXml as the
      // original throwable rather than as a wrapper.
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Load a team from an XML file.
   */
  public static Team load(String fileName, boolean fullTeam) {
    try {
      // The Team is filled field by field; if anything before the return throws, the partly filled
      // Team is discarded.
      Team team = new Team();
      
      DOMParser parser = new DOMParser();
      
      // team files must not pull in external entities or DTDs
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      
      FileInputStream inputStream = new FileInputStream(fileName);
      InputSource inputSource = new InputSource(inputStream);
      parser.parse(inputSource);
      Document document = parser.getDocument();
      
      // getElementText on the Document takes the first element of each name anywhere in the file,
      // and returns an empty string when that element is absent or has no text.
      team.setTeamName(getElementText(document, "team-name"));
      team.setTeamScreenName(getElementText(document, "team-screen-name"));
      team.setTeamShortName(getElementText(document, "team-short-name"));
      team.setFormationName(getElementText(document, "formation"));
      team.setGroundName(getElementText(document, "ground-name"));
      // parseBoolean yields true only for the text true in any letter case, so a missing element
      // gives false.
      team.setInternationalTeam(Boolean.parseBoolean(getElementText(document, "international")));
      // Integer.valueOf throws NumberFormatException on a missing or non-numeric ranking, and that
      // exception ends the whole load.
      team.setTeamRanking(Integer.valueOf(getElementText(document, "ranking")).intValue());
      team.setTeamBadgeFileName(getElementText(document, "badge-image"));
      // The path given to load is kept on the team.
      team.setTeamFileName(fileName);
      team.setTeamFlagFileName(getElementText(document, "flag-image"));

      // International teams get no badge image, while every team gets a flag image.
      if (!team.isInternationalTeam()) {
        // Image paths are formed by prefixing a folder to the stored file name, so a badge-image
        // of x.png becomes Data/Badges/x.png, relative to the working directory.
        team.setBadgeImage(ImageUtils.loadImage("Data/Badges/"+getElementText(document, "badge-image")));
      }
      team.setFlagImage(ImageUtils.loadImage("Data/Flags/"+getElementText(document, "flag-image")));
      
      // Kits and players are read after the general fields. Their helpers print and swallow their
      // own exceptions instead of ending the load.
      team.setKits(readKits(document));
      
      team.setPlayers(readPlayers(document));
      
      return team;
    }
    catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Builds one PlayerInformation per player element anywhere in the document, then pads the squad
   * to at least 16. If any field fails to parse, the stack trace is printed and the players
   * completed before it are returned without padding.
   */
  private static PlayerInformation[] readPlayers(Document document) {
    ArrayList<PlayerInformation> players = new ArrayList<PlayerInformation>();
    
    try {
      
      NodeList playerNodes = document.getElementsByTagName("player");
      for (int i=0; i<playerNodes.getLength(); i++) {
        PlayerInformation tempPlayer = new PlayerInformation();
        Element player = (Element)playerNodes.item(i);
        tempPlayer.setPlayerName(getElementText(player, "player-name"));
        tempPlayer.setPlayerSquadNumber(Integer.parseInt(getElementText(player, "squad-number")));
        tempPlayer.setPlayerPosition(Integer.parseInt(getElementText(player, "position")));
        // Hex colour text is parsed in base 16 and passed to Color(int), which ignores alpha and
        // so restores an opaque colour; DFC777 becomes Color(223, 199, 119).
        tempPlayer.setSkinColour(new Color(Integer.parseInt(getElementText(player, "skin-colour"), 16)));
        tempPlayer.setHairColour(new Color(Integer.parseInt(getElementText(player, "hair-colour"), 16)));
        tempPlayer.setFacialFeaturesColour(new Color(Integer.parseInt(getElementText(player, "facial-features-colour"), 16)));
        tempPlayer.setBootsColour(new Color(Integer.parseInt(getElementText(player, "boots-colour"), 16)));
        tempPlayer.setGoalKeepingSkill(Integer.parseInt(getElementText(player, "goalkeeping-skill")));
        tempPlayer.setTacklingSkill(Integer.parseInt(getElementText(player, "tackling-skill")));
        tempPlayer.setPassingSkill(Integer.parseInt(getElementText(player, "passing-skill")));
        tempPlayer.setDribblingSkill(Integer.parseInt(getElementText(player, "dribbling-skill")));
        tempPlayer.setShootingSkill(Integer.parseInt(getElementText(player, "shooting-skill")));
        tempPlayer.setSpeedSkill(Integer.parseInt(getElementText(player, "speed-skill")));
        players.add(tempPlayer);
      }
      
      // if we have less than 16 players, then create default players to fill
      // up the squad.
      if (players.size() < 16) {
        int currentSize = players.size();
        // For example, reading 13 players creates 3 defaults named Player13 to Player15 with squad
        // numbers 13 to 15; reading 16 or more creates none.
        int playersToCreate = 16 - currentSize;
        for (int i=0; i<playersToCreate; i++) {
          PlayerInformation player = new PlayerInformation();
          player.setPlayerName("Player"+(currentSize+i));
          player.setPlayerSquadNumber(currentSize+i);
          player.setPlayerPosition(0);
          player.setSkinColour(new Color(223, 199, 119));
          player.setHairColour(Color.black);
          // The facial features colour is a darker shade of the default skin tone.
          player.setFacialFeaturesColour(new Color(223, 199, 119).darker());
          player.setBootsColour(Color.black);
          player.setGoalKeepingSkill(2);
          player.setTacklingSkill(2);
          player.setPassingSkill(2);
          player.setDribblingSkill(2);
          player.setShootingSkill(2);
          player.setSpeedSkill(2);
          players.add(player);
        }
      }
    }

    catch (Exception e) {
      e.printStackTrace();
    }
    
    return (PlayerInformation[])players.toArray(new PlayerInformation[0]);
  }
  
  /**
   * Builds one Kit per kit element found anywhere in the document. A parse failure prints the
   * stack trace and returns the kits completed before it, so the result may be shorter than the
   * file's list or empty.
   */
  private static Kit[] readKits(Document document) {
    ArrayList<Kit> kits = new ArrayList<Kit>();
    
    try {
      
      NodeList kitNodes = document.getElementsByTagName("kit");
      for (int k=0; k<kitNodes.getLength(); k++) {
        Kit tempKit = new Kit();
        Element parentKit = (Element)kitNodes.item(k);
        tempKit.setKitType(Integer.parseInt(getElementText(parentKit, "kit-type")));

        NodeList shirtColourNodes = parentKit.getElementsByTagName("shirt-colour");
        // Each shirt-colour child is set at its position in document order, so a file written by
        // toXml fills indices 0 to 9.
        for (int i=0; i<shirtColourNodes.getLength(); i++) {
          Element elem = (Element)shirtColourNodes.item(i);
          String value = elem.getFirstChild().getNodeValue();
          tempKit.setShirtColour(i, new Color(Integer.parseInt(value, 16)));
        }
        
        tempKit.setShirtNeckTrimColour(new Color(Integer.parseInt(getElementText(parentKit, "shirt-neck-trim-colour"), 16)));
        tempKit.setShirtLeftSleeveTrimColour(new Color(Integer.parseInt(getElementText(parentKit, "shirt-left-sleeve-trim-colour"), 16)));
        tempKit.setShirtRightSleeveTrimColour(new Color(Integer.parseInt(getElementText(parentKit, "shirt-right-sleeve-trim-colour"), 16)));
        tempKit.setShortsTrimColour(new Color(Integer.parseInt(getElementText(parentKit, "shorts-trim-colour"), 16)));
        tempKit.setSocksTrimColour(new Color(Integer.parseInt(getElementText(parentKit, "socks-trim-colour"), 16)));
        tempKit.setShortsColour(new Color(Integer.parseInt(getElementText(parentKit, "shorts-colour"), 16)));
        tempKit.setShortsColour(new Color(Integer.parseInt(getElementText(parentKit, "shorts-colour"), 16)));
        tempKit.setSocksColour(new Color(Integer.parseInt(getElementText(parentKit, "socks-colour"), 16)));
        kits.add(tempKit);
      }
    }
    
    catch (Exception e) {
      e.printStackTrace();
    }      
    
    return kits.toArray(new Kit[0]);
  }
  
  // lets any exception, checked or not, pass through to the caller unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so no throws clause is needed, and the
    // cast is erased at run time, so the original throwable itself is thrown. The RuntimeException
    // return type only lets callers write throw rethrowUnchecked(t) to end their method.
    throw (T) thrown;
  }
}
