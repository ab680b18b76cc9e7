/*
 * Splits the lines of a project section into one ProjectDetailBean per project. getCategoryData
 * drops the first line and hands the rest to getProjectDetail, which walks the lines once while
 * tracking three things: the open heading (previous), the lines gathered under it (list) and the
 * bean being built. Each new heading first writes the gathered lines into the bean through
 * checkAndSet. A project closes at a heading whose field the bean already holds, at a blank line
 * after real roles text, or at the end of input.
 */
package com.torvonex.securetrace.analyser.service.category.impl;

import com.torvonex.securetrace.analyser.dto.ProjectDetailBean;
import com.torvonex.securetrace.analyser.service.category.Categories;
import com.torvonex.securetrace.analyser.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectDetails implements Categories {

	private final static Logger logger = LoggerFactory.getLogger(ProjectDetails.class);
	static List<String> tempString = new ArrayList<>();

	@Override
	public Object getCategoryData(List<String> texts) {
		if (texts != null && !texts.isEmpty()) {
			// The first line is removed from the caller's own list, so the caller sees the shorter
			// list afterwards.
			texts.remove(0);
			return getProjectDetail(texts);
		} else

			return null;
	}
	

	public List<String> addInList(boolean currentHeading, List<String> list, String line) {
		if (currentHeading) {			
			list.add(line);
		}
		return list;
	}

	/**
	 * The heading is compared with the first entry of each Constants list. Single-value fields get
	 * the lines joined by convertListToString, while roles, tools and description keep the list
	 * object itself, so callers start a new list afterwards instead of clearing this one. An empty
	 * or unmatched heading leaves the bean unchanged.
	 */
	public ProjectDetailBean checkAndSet(String currentHeading, ProjectDetailBean projectDetailBean, List<String> list) {
		String tempString = "";
		if (currentHeading.equals(Constants.projectName.get(0))) {
			tempString = convertListToString(list);
			projectDetailBean.setProjectName(tempString);
		} else if (currentHeading.equals(Constants.companyName.get(0))) {
			tempString = convertListToString(list);
			projectDetailBean.setCompany(tempString);
		} else if (currentHeading.equals(Constants.projectRole.get(0))) {
			tempString = convertListToString(list);
			projectDetailBean.setProjectRole(tempString);
		} else if (currentHeading.equals(Constants.rolesAndResponsiblity.get(0))) {
			projectDetailBean.setRolesAndResponsiblity(list);
		} else if (currentHeading.equals(Constants.duration.get(0))) {
			tempString = convertListToString(list);
			projectDetailBean.setDuration(tempString);
		} else if (currentHeading.equals(Constants.tools.get(0))) {
			projectDetailBean.setTools(list);
		} else if (currentHeading.equals(Constants.description.get(0))) {
			projectDetailBean.setDescription(list);
		}
		tempString = tempString.replace("/", " ");
		return projectDetailBean;

	}

	/**
	 * Trims each line, skips lines equal to a roles constant entry and joins the rest. A list
	 * holding only the roles heading and a blank line joins to an empty string, giving true.
	 */
	public boolean checkForEmpty(List<String> list) {
		StringBuilder stringBuilder = new StringBuilder();
		for (String line : list) {
			if (!Constants.rolesAndResponsiblity.contains(line.trim())) {
				stringBuilder.append(line.trim());
			}
		}
		if (stringBuilder.toString().equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Project name, tools and any other heading answer false without reading the bean.
	 */
	public boolean isBeanFieldEmpty(ProjectDetailBean projectDetailBean, String currentHeading) {
		if (currentHeading.equals(Constants.companyName.get(0))) {
			return projectDetailBean.getCompany().isEmpty();
		} else if (currentHeading.equals(Constants.projectRole.get(0))) {
			return projectDetailBean.getProjectRole().isEmpty();
		} else if (currentHeading.equals(Constants.rolesAndResponsiblity.get(0))) {
			return projectDetailBean.getRolesAndResponsiblity().isEmpty();
		} else if (currentHeading.equals(Constants.duration.get(0))) {
			return projectDetailBean.getDuration().isEmpty();
		} else if (currentHeading.equals(Constants.description.get(0))) {
			return projectDetailBean.getDescription().isEmpty();
		} else {
			return false;
		}
	}

	/**
	 * The heading line is gathered along with the lines after it, and currentHeading stays true
	 * until a roles section closes. Trace for P1, <company>, X, <roles>, task, blank, P2: P1 opens
	 * a project name through the fallback. <company> stores [P1] as the name. <roles> stores
	 * [<company>, X] as the company. The blank line sees task, stores the roles, adds bean one and
	 * resets. P2 then starts bean two, which the final step adds.
	 */
	public List<ProjectDetailBean> getProjectDetail(List<String> projectField) {
		List<ProjectDetailBean> listOfProjectDetailBean = new ArrayList<>();
		ProjectDetailBean projectDetailBean = new ProjectDetailBean();
		List<String> list = new ArrayList<>();
		String previous = "";
		boolean currentHeading = false;

		logger.info("<--------------------------------------------------------------------------------------->");

		for (int i = 0; i < projectField.size(); i++) {

			String line = projectField.get(i);

			// A blank line while real roles text is held ends the project and resets all state,
			// including currentHeading, so the blank itself is not gathered. Blank lines anywhere
			// else are gathered only if a section is open.
			if (line.trim().isEmpty()) {
				if (previous.equals(Constants.rolesAndResponsiblity.get(0))) {
					if (checkForEmpty(list)) {
						logger.info("Empty line after roles and responsisblities");
					} else {

						projectDetailBean = checkAndSet(previous, projectDetailBean, list);
						listOfProjectDetailBean.add(projectDetailBean);
						list = new ArrayList<>();
						projectDetailBean = new ProjectDetailBean();
						previous = "";
						currentHeading = false;
					}
				}
			} else if (checkForListElement(line.trim(), Constants.companyName)) {

				// A company already on the bean means this heading begins the next project. The
				// pending section is written and the bean is added. previous is then cleared, so
				// the checkAndSet call below does nothing.
				if (projectDetailBean.getCompany() != null) {
					projectDetailBean = checkAndSet(previous, projectDetailBean, list);
					logger.info("PROJECT BEAN ------> {}", projectDetailBean);
					listOfProjectDetailBean.add(projectDetailBean);
					list = new ArrayList<>();
					projectDetailBean = new ProjectDetailBean();
					previous = "";
				}
				logger.info("Company Name");
				currentHeading = true;
				projectDetailBean = checkAndSet(previous, projectDetailBean, list);
				list = new ArrayList<>();				
				previous = Constants.companyName.get(0);
			} else if (checkForListElement(line.trim(), Constants.projectName)) {
				// Same boundary rule as for company. The branches run in a fixed order, so a line
				// matching several heading lists takes the first branch.
				if (projectDetailBean.getProjectName() != null) {
					projectDetailBean = checkAndSet(previous, projectDetailBean, list);
					logger.info("PROJECT BEAN ------> {}", projectDetailBean);
					listOfProjectDetailBean.add(projectDetailBean);
					list = new ArrayList<>();
					projectDetailBean = new ProjectDetailBean();
					previous = "";
				}
				logger.info("Project Name");
				currentHeading = true;

				projectDetailBean = checkAndSet(previous, projectDetailBean, list);
				list = new ArrayList<>();

				previous = Constants.projectName.get(0);

			} else if (checkForListElement(line.trim(), Constants.rolesAndResponsiblity)) {

				// A repeated roles heading keeps the open roles section and is just gathered as
				// another line.
				if (previous.equals(Constants.rolesAndResponsiblity.get(0))) {
				} else {
					logger.info("roles And Responsiblity");
					currentHeading = true;
					projectDetailBean = checkAndSet(previous, projectDetailBean, list);
					list = new ArrayList<>();
					previous = Constants.rolesAndResponsiblity.get(0);
				}

			} else if (checkForListElement(line.trim(), Constants.projectRole)) {
				if (projectDetailBean.getProjectRole() != null) {
					projectDetailBean = checkAndSet(previous, projectDetailBean, list);
					logger.info("PROJECT BEAN ------> {}", projectDetailBean);
					listOfProjectDetailBean.add(projectDetailBean);
					list = new ArrayList<>();
					projectDetailBean = new ProjectDetailBean();
					previous = "";
				}
				logger.info("ProjectRole");
				currentHeading = true;

				projectDetailBean = checkAndSet(previous, projectDetailBean, list);
				list = new ArrayList<>();
				previous = Constants.projectRole.get(0);
			} else if (checkForListElement(line.trim(), Constants.tools)) {
				if (projectDetailBean.getTools() != null) {
					projectDetailBean = checkAndSet(previous, projectDetailBean, list);
					logger.info("PROJECT BEAN ------> {}", projectDetailBean);
					listOfProjectDetailBean.add(projectDetailBean);
					list = new ArrayList<>();
					projectDetailBean = new ProjectDetailBean();
					previous = "";
				}

				logger.info("tools");
				currentHeading = true;
				projectDetailBean = checkAndSet(previous, projectDetailBean, list);
				list = new ArrayList<>();
				previous = Constants.tools.get(0);
			} else if (checkForListElement(line.trim(), Constants.description)) {
				if (projectDetailBean.getDescription() != null) {
					projectDetailBean = checkAndSet(previous, projectDetailBean, list);
					logger.info("PROJECT BEAN ------> {}", projectDetailBean);
					listOfProjectDetailBean.add(projectDetailBean);
					list = new ArrayList<>();
					projectDetailBean = new ProjectDetailBean();
					previous = "";
				}
				currentHeading = true;

				logger.info("Description");
				projectDetailBean = checkAndSet(previous, projectDetailBean, list);
				list = new ArrayList<>();
				previous = Constants.description.get(0);
			} else if (checkForListElement(line.trim(), Constants.duration)) {
				if (projectDetailBean.getDuration() != null) {
					projectDetailBean = checkAndSet(previous, projectDetailBean, list);
					logger.info("PROJECT BEAN ------> {}", projectDetailBean);
					listOfProjectDetailBean.add(projectDetailBean);
					list = new ArrayList<>();
					projectDetailBean = new ProjectDetailBean();
					previous = "";
				}

				currentHeading = true;
				logger.info("Duration");

				projectDetailBean = checkAndSet(previous, projectDetailBean, list);
				list = new ArrayList<>();
				previous = Constants.duration.get(0);

			} else if (list.isEmpty() && previous.equals("")) {
				// A line before any heading is taken as the project name
				currentHeading = true;
				previous = Constants.projectName.get(0);
			}

			// Blank lines before any section opens are dropped here.
			if (currentHeading) {
				list = addInList(currentHeading, list, line);
			}

			if (previous.equals(Constants.projectName.get(0))) {
				if (!list.isEmpty()) {

				}

			} else {
			}

		}
		// After a roles section closed by a blank line, previous is empty and no extra bean is
		// added. An input of only blank lines therefore yields an empty list.
		if (!previous.isEmpty()) {
			listOfProjectDetailBean.add(checkAndSet(previous, projectDetailBean, list));
		}
		return listOfProjectDetailBean;
	}
}
