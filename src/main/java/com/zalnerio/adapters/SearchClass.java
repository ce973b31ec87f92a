/*
 * Models the JSON feed for Gson: the top-level responseData object holds a results array, and each
 * element is one flat record. The same record type serves every list in the adapters, so a
 * fixture, a result, a table row, a match event or a lineup entry each fills only the fields its
 * JSON carries and the rest stay null. Readers reach the records with getResponse().getResults().
 */
package com.zalnerio.adapters;

import com.google.gson.annotations.SerializedName;

public class SearchClass {

	/**
	 * Annotations map each JSON key to a field whose Java name differs, so a field may be renamed
	 * freely while the quoted key must match the feed.
	 */
	@SerializedName("responseData")
	private ResponseData response;

	public ResponseData getResponse() {
		return response;

	}

	public class ResponseData {

		@SerializedName("results")
		private SearchResults[] results;

		public SearchResults[] getResults() {
			return results;
		}

	}

	/**
	 * Every value is kept as a String, including numeric-looking ones such as goals and pts, so
	 * callers convert or compare text themselves.
	 */
	public class SearchResults {

		@SerializedName("home_team")
		private String Home_team;

		@SerializedName("away_team")
		private String Away_team;

		@SerializedName("date")
		private String Date;

		@SerializedName("time")
		private String Time;

		@SerializedName("image")
		private String Image;

		@SerializedName("goals_home")
		private String Goals_home;

		@SerializedName("goals_away")
		private String Goals_away;

		@SerializedName("name")
		private String Name;

		@SerializedName("pts")
		private String Pts;

		@SerializedName("icon")
		private String Icon;

		@SerializedName("pld")
		private String Pld;

		@SerializedName("gd")
		private String Gd;

		@SerializedName("price")
		private String Price;

		@SerializedName("pos")
		private String Pos;

		@SerializedName("id")
		private String Id;

		@SerializedName("minute")
		private String Minute;

		/**
		 * Highlight rows switch on type, expecting "Goal", "Card" or "Substitution", with card
		 * holding "Yellow" for yellow cards.
		 */
		@SerializedName("type")
		private String Type;

		@SerializedName("highlight")
		private String Highlight;

		@SerializedName("player")
		private String Player;

		@SerializedName("card")
		private String Card;

		@SerializedName("team")
		private String Team;

		@SerializedName("player_in")
		private String Player_in;

		@SerializedName("player_out")
		private String Player_out;

		@SerializedName("away_team_img")
		private String Away_team_img;

		@SerializedName("home_team_img")
		private String Home_team_img;

		/**
		 * Lineup rows use title to tell players from headings, a single space marking a player.
		 */
		@SerializedName("title")
		private String Title;

		@SerializedName("story")
		private String Story;

		public String getHome_team() {
			return Home_team;
		}

		public String getAway_team() {
			return Away_team;
		}

		public String getDate() {
			return Date;
		}

		public String getTime() {
			return Time;
		}

		public String getImage() {
			return Image;
		}

		public String getGoals_home() {
			return Goals_home;
		}

		public String getGoals_away() {
			return Goals_away;
		}

		public String getName() {
			return Name;
		}

		public String getPts() {
			return Pts;
		}

		public String getIcon() {
			return Icon;
		}

		public String getPld() {
			return Pld;
		}

		public String getGd() {
			return Gd;
		}

		public String getPrice() {
			return Price;
		}

		public String getPos() {
			return Pos;
		}

		public String getId() {
			return Id;
		}

		public String getMinute() {
			return Minute;
		}

		public String getType() {
			return Type;
		}

		public String getHighlight() {
			return Highlight;
		}

		public String getPlayer() {
			return Player;
		}

		public String getCard() {
			return Card;
		}

		public String getTeam() {
			return Team;
		}

		public String getPlayer_in() {
			return Player_in;
		}

		public String getPlayer_out() {
			return Player_out;
		}

		public String getAway_team_img() {
			return Away_team_img;
		}

		public String getHome_team_img() {
			return Home_team_img;
		}

		public String getTitle() {
			return Title;
		}

		public String getStory() {
			return Story;
		}

	}

}
