/*
 * Carries one driver location and status report. The nested Builder collects values through
 * chained setters, build() copies them into a new UploadParam, and toString renders every field as
 * text. The os field is always set to "Android" and is not taken from the builder. Any field left
 * unset keeps the Java default: null for strings and lists, and zero for numbers.
 */
package com.didi.nav.sdk.driver.fivejenxa;

import java.util.List;

//司机位置同步实体类
public class UploadParam {

	/**
	 * Fixed at construction, since Builder has no setter for it.
	 */
	private String os;
	private int abnormalScene;

	private String imei;
	private String token;
	private String didiVersion;

	private String driverPhoneNum;
	private long driverId;

	private int bizType;
	/**
	 * etas and edas hold the builder's own list objects, not copies, so later changes to those
	 * lists show up in this param.
	 */
	private List<Integer> etas;
	private List<Integer> edas;

	private long timeStampForThisDevice;
	private long timeStampForGetLocation;
	private long timeStampForGPS;

	private float directionAngle;
	/**
	 * Nothing checks the range. An unset position stays at 0.0, 0.0, which can't be told apart
	 * from a real point at those coordinates.
	 */
	private double latitude;
	private double longitude;
	private float velocity;
	private float accuracy;

	private String gpsSource;
	private String routeId;
	private int geoIndex;
	private int geoDistanceM;
	private String linkId;
	private String mapVersion;
	private String appState;
	private String appPage;

	/**
	 * Each call reads the builder's current values. Reusing one builder after further setter calls
	 * gives params that differ only in the changed fields, yet they still share the same list
	 * objects.
	 */
	public UploadParam(Builder builder) {
		this.os = "Android";
		this.appState = builder.appState;
		this.appPage = builder.appPage;
		this.abnormalScene = builder.abnormalScene;

		this.imei = builder.imei;
		this.token = builder.token;
		this.didiVersion = builder.didiVersion;

		this.driverPhoneNum = builder.driverPhoneNum;
		this.driverId = builder.driverId;
		this.bizType = builder.bizType;

		this.timeStampForThisDevice = builder.timeStampForThisDevice;
		this.timeStampForGetLocation = builder.timeStampForGetLocation;
		this.timeStampForGPS = builder.timeStampForGPS;

		this.etas = builder.etas;
		this.edas = builder.edas;
		this.directionAngle = builder.directionAngle;
		this.latitude = builder.latitude;
		this.longitude = builder.longitude;
		this.velocity = builder.velocity;
		this.accuracy = builder.accuracy;

		this.gpsSource = builder.gpsSource;
		this.routeId = builder.routeId;
		this.geoIndex = builder.geoIndex;
		this.geoDistanceM = builder.geoDistanceM;
		this.linkId = builder.linkId;
		this.mapVersion = builder.mapVersion;
	}


	@Override
	public String toString() {
		// Most strings are wrapped in quotes, but appState, appPage and linkId are not. driverId
		// is quoted although it is a number, so a driverId of 42 prints as driverId='42'.
		return "UploadDriverLocParam{" +
				"os='" + os + '\'' +
				", appState=" + appState +
				", appPage=" + appPage +
				", abnormalScene=" + abnormalScene +
				", imei='" + imei + '\'' +
				", token='" + token + '\'' +
				", didiVersion='" + didiVersion + '\'' +
				", driverPhoneNum='" + driverPhoneNum + '\'' +
				", driverId='" + driverId + '\'' +
				", bizType=" + bizType +
				", etas=" + etas +
				", edas=" + edas +
				", timeStampForThisDevice=" + timeStampForThisDevice +
				", timeStampForGetLocation=" + timeStampForGetLocation +
				", timeStampForGPS=" + timeStampForGPS +
				", directionAngle=" + directionAngle +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", velocity=" + velocity +
				", accuracy=" + accuracy +
				", gpsSource='" + gpsSource + '\'' +
				", routeId='" + routeId + '\'' +
				", geoIndex=" + geoIndex +
				", geoDistanceM=" + geoDistanceM +
				", linkId=" + linkId +
				", mapVersion='" + mapVersion + '\'' +
				'}';
	}

	/**
	 * A mutable builder in which every setter returns this so calls chain, e.g. new
	 * Builder().setLatitude(1.5).setLongitude(2.5).build().
	 */
	public static class Builder {

		private String appState;
		private String appPage;
		private int abnormalScene;

		private String imei;
		private String token;
		private String didiVersion;

		private String driverPhoneNum;
		private long driverId;
		private int bizType;

		private long timeStampForThisDevice;
		private long timeStampForGetLocation;
		private long timeStampForGPS;

		private List<Integer> etas;
		private List<Integer> edas;
		private float directionAngle;
		private double latitude;
		private double longitude;
		private float velocity;
		private float accuracy;

		private String gpsSource;
		private String routeId;
		private int geoIndex;
		private int geoDistanceM;
		private String linkId;
		private String mapVersion;

		public Builder setAppState(String appState){
			this.appState = appState ;
			return this;
		}

		public Builder setAppPage(String appPage){
			this.appPage = appPage ;
			return this;
		}

		public Builder setAbnormalScene(int abnormalScene){
			this.abnormalScene = abnormalScene ;
			return this;
		}


		public Builder setImei(String imei){
			this.imei = imei ;
			return this;
		}

		public Builder setToken(String token){
			this.token = token ;
			return this;
		}

		public Builder setDidiVersion(String didiVersion){
			this.didiVersion = didiVersion ;
			return this;
		}


		public Builder setDriverPhoneNum(String driverPhoneNum){
			this.driverPhoneNum = driverPhoneNum ;
			return this;
		}

		public Builder setDriverId(long driverId){
			this.driverId = driverId ;
			return this;
		}

		public Builder setBizType(int bizType){
			this.bizType = bizType ;
			return this;
		}

		public Builder setTimeStampForThisDevice(long timeStampForThisDevice){
			this.timeStampForThisDevice = timeStampForThisDevice ;
			return this;
		}

		public Builder setTimeStampForGetLocation(long timeStampForGetLocation){
			this.timeStampForGetLocation = timeStampForGetLocation ;
			return this;
		}

		public Builder setTimeStampForGPS(long timeStampForGPS){
			this.timeStampForGPS = timeStampForGPS ;
			return this;
		}

		/**
		 * Stores the reference as given. Passing null leaves etas null in the built param, and
		 * toString then prints etas=null.
		 */
		public Builder setEtas(List<Integer> etas){
			this.etas = etas ;
			return this;
		}
		public Builder setEdas(List<Integer> edas){
			this.edas = edas ;
			return this;
		}


		/**
		 * Stored without normalization, so any float, including a negative value or NaN, reaches
		 * the param.
		 */
		public Builder setDirectionAngle(float directionAngle){
			this.directionAngle = directionAngle ;
			return this;
		}

		public Builder setLatitude(double latitude){
			this.latitude = latitude ;
			return this;
		}

		public Builder setLongitude(double longitude){
			this.longitude = longitude ;
			return this;
		}

		public Builder setVelocity(float velocity){
			this.velocity = velocity ;
			return this;
		}

		public Builder setAccuracy(float accuracy){
			this.accuracy = accuracy ;
			return this;
		}

		public Builder setGpsSource(String gpsSource){
			this.gpsSource = gpsSource ;
			return this;
		}

		public Builder setRouteId(String routeId){
			this.routeId = routeId ;
			return this;
		}

		public Builder setGeoIndex(int geoIndex){
			this.geoIndex = geoIndex ;
			return this;
		}

		public Builder setGeoDistanceM(int geoDistanceM){
			this.geoDistanceM = geoDistanceM ;
			return this;
		}

		public Builder setLinkId(String linkId){
			this.linkId = linkId ;
			return this;
		}

		public Builder setMapVersion(String mapVersion){
			this.mapVersion = mapVersion ;
			return this;
		}

		/**
		 * Can be called repeatedly, and each call returns a separate UploadParam.
		 */
		public UploadParam build() {
			return new UploadParam(this);
		}
	}



}
